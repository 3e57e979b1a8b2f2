/*
 * Holds a selectable entry's ID, name, count and selected flag. Only the ID has a setter, so the
 * other three are fixed by the constructor.
 */
package com.sytarix.tool.bean;

public class SelectionItem {

    /**
     * Boxed, so the no-argument constructor leaves it null rather than 0.
     */
    private Long id;

    private String name;//名称
    private int count;
    private boolean selected;//选择

    public SelectionItem() {
        super();
    }

    public SelectionItem(Long id, String name, int count, boolean selected) {
        super();
        this.id = id;
        this.name = name;
        this.count = count;
        this.selected = selected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

}
