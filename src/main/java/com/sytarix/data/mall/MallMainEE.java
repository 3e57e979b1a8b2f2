/*
 * Models the product-list reply as a tree: the outer object holds code, message, token and data,
 * and data holds the product list. Each ProductEntity holds a LowestFormat, a list of FormatEntity
 * and a list of PropertiesEntity, and each PropertiesEntity lists PropertiesValuesEntity. Every
 * class from ProductEntity down implements Parcelable, so writing a product walks the whole tree.
 * Each writeToParcel writes its own fields and hands nested objects to their own writeToParcel,
 * and each Parcel constructor reads them back through the nested CREATOR fields. The outer reply
 * and DataEntity are not Parcelable.
 */
package com.sytarix.data.mall;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商品列表的返回（data 为空表示没有更多商品）
 * reply of the product list (no data: no more products)
 */
public class MallMainEE {

    private int code;
    private String message;
    private String token;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * The list is returned as held, so adding or removing products through the getter changes
         * this reply.
         */
        private List<ProductEntity> product;

        public List<ProductEntity> getProduct() {
            return product;
        }

        /**
         * 一个商品：规格（format）、属性（properties）和最低价规格；在页面间传递，所以可序列化
         * one product: its formats, properties and lowest-price format; Parcelable, as screens pass it on
         */
        public static class ProductEntity implements Parcelable {

            private int productId;
            private String title;
            private String feature;
            private String productImg;
            private String detailUrlApp;
            private float lowestPrice;
            private LowestFormat lowsPriceFormat;
            private List<FormatEntity> format;
            private List<PropertiesEntity> properties;

            /**
             * Leaves every field at its default of 0, 0f or null. Apart from this, only the Parcel
             * constructor assigns fields, since there are no setters.
             */
            public ProductEntity() {
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them, because a Parcel stores
             * values without names. Swapping the readString calls for title and feature would swap
             * the two texts. Reading the float lowestPrice with readInt would return its raw bits,
             * 1065353216 for 1.0f.
             */
            protected ProductEntity(Parcel in) {
                productId = in.readInt();
                title = in.readString();
                feature = in.readString();
                productImg = in.readString();
                detailUrlApp = in.readString();
                lowestPrice = in.readFloat();
                // Passes LowestFormat's class loader so the app class named in the parcel can be
                // found. A null lowsPriceFormat that was written comes back as null.
                lowsPriceFormat = in.readParcelable(LowestFormat.class.getClassLoader());
                // createTypedArrayList reads the count that writeTypedList wrote and rebuilds each
                // item with FormatEntity.CREATOR. A null list is written as count -1 and comes
                // back as null, not as an empty list.
                format = in.createTypedArrayList(FormatEntity.CREATOR);
                properties = in.createTypedArrayList(PropertiesEntity.CREATOR);
            }

            /**
             * The order here fixes the layout the Parcel constructor reads. A new field must go at
             * the same position in both places, or every later field shifts.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(productId);
                dest.writeString(title);
                dest.writeString(feature);
                dest.writeString(productImg);
                dest.writeString(detailUrlApp);
                dest.writeFloat(lowestPrice);
                // writeParcelable records the class name before the object, which lets
                // readParcelable find LowestFormat's CREATOR. The flags are passed on unchanged.
                dest.writeParcelable(lowsPriceFormat, flags);
                // writeTypedList writes the list size, then each element through its own
                // writeToParcel, with no class names. Both sides must therefore agree that these
                // are FormatEntity and PropertiesEntity lists.
                dest.writeTypedList(format);
                dest.writeTypedList(properties);
            }

            /**
             * 0 means no file descriptors are inside; every field here is a number, a string or
             * another Parcelable of this tree.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android finds this field by name to rebuild a ProductEntity from a Parcel, so it
             * must stay public, static and named CREATOR.
             */
            public static final Creator<ProductEntity> CREATOR = new Creator<ProductEntity>() {
                @Override
                public ProductEntity createFromParcel(Parcel source) {
                    return new ProductEntity(source);
                }

                @Override
                public ProductEntity[] newArray(int size) {
                    return new ProductEntity[size];
                }
            };

            public int getProductId() {
                return productId;
            }

            public String getTitle() {
                return title;
            }

            public String getFeature() {
                return feature;
            }

            public String getProductImg() {
                return productImg;
            }

            public String getDetailUrlApp() {
                return detailUrlApp;
            }

            /**
             * This value is held apart from getLowsPriceFormat().getPrice(); no code here ties the
             * two together.
             */
            public float getLowestPrice() {
                return lowestPrice;
            }

            public LowestFormat getLowsPriceFormat() {
                return lowsPriceFormat;
            }

            public List<FormatEntity> getFormat() {
                return format;
            }

            public List<PropertiesEntity> getProperties() {
                return properties;
            }

            /**
             * 最低价规格（propertyValueCombine 为属性值编号以"-"相连）
             * the lowest-price format (propertyValueCombine: property value ids joined by "-")
             */
            public static class LowestFormat implements Parcelable {

                /**
                 * Has the same name and type as FormatEntity's field; nothing in these classes
                 * compares them.
                 */
                private String propertyValueCombine;
                private int cDisplay;
                private float price;

                public LowestFormat() {
                }

                /**
                 * Reads a string, an int and a float, in the order writeToParcel writes them. A
                 * LowestFormat written as null never reaches this constructor, because
                 * readParcelable returns null first.
                 */
                protected LowestFormat(Parcel in) {
                    propertyValueCombine = in.readString();
                    cDisplay = in.readInt();
                    price = in.readFloat();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(propertyValueCombine);
                    dest.writeInt(cDisplay);
                    dest.writeFloat(price);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * readParcelable reaches this field through the class name that writeParcelable
                 * stored.
                 */
                public static final Creator<LowestFormat> CREATOR = new Creator<LowestFormat>() {
                    @Override
                    public LowestFormat createFromParcel(Parcel source) {
                        return new LowestFormat(source);
                    }

                    @Override
                    public LowestFormat[] newArray(int size) {
                        return new LowestFormat[size];
                    }
                };

                public String getPropertyValueCombine() {
                    return propertyValueCombine;
                }

                public int getcDisplay() {
                    return cDisplay;
                }

                public float getPrice() {
                    return price;
                }
            }

            /**
             * 一个规格（cDisplay 为 1 时可选）
             * one format (selectable when cDisplay is 1)
             */
            public static class FormatEntity implements Parcelable {

                private int formatId;
                private String formatName;
                private String formatImg;
                private float price;
                /**
                 * discountPrice sits beside price, and the class does no arithmetic between them.
                 */
                private float discountPrice;
                /**
                 * This is an int, so a stock that is not filled reads as 0.
                 */
                private int stock;
                private int cDisplay;
                private String propertyValueCombine;

                public FormatEntity() {
                }

                /**
                 * Reads eight fields in the written order: int, string, string, float, float, int,
                 * int, string. Inserting a field on one side only would shift all the fields after
                 * it.
                 */
                protected FormatEntity(Parcel in) {
                    formatId = in.readInt();
                    formatName = in.readString();
                    formatImg = in.readString();
                    price = in.readFloat();
                    discountPrice = in.readFloat();
                    stock = in.readInt();
                    cDisplay = in.readInt();
                    propertyValueCombine = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(formatId);
                    dest.writeString(formatName);
                    dest.writeString(formatImg);
                    dest.writeFloat(price);
                    dest.writeFloat(discountPrice);
                    dest.writeInt(stock);
                    dest.writeInt(cDisplay);
                    dest.writeString(propertyValueCombine);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * createTypedArrayList in ProductEntity's Parcel constructor calls this once per
                 * list element.
                 */
                public static final Creator<FormatEntity> CREATOR = new Creator<FormatEntity>() {
                    @Override
                    public FormatEntity createFromParcel(Parcel source) {
                        return new FormatEntity(source);
                    }

                    @Override
                    public FormatEntity[] newArray(int size) {
                        return new FormatEntity[size];
                    }
                };

                public int getFormatId() {
                    return formatId;
                }

                public String getFormatName() {
                    return formatName;
                }

                public String getFormatImg() {
                    return formatImg;
                }

                public float getPrice() {
                    return price;
                }

                public float getDiscountPrice() {
                    return discountPrice;
                }

                public int getStock() {
                    return stock;
                }

                public int getcDisplay() {
                    return cDisplay;
                }

                public String getPropertyValueCombine() {
                    return propertyValueCombine;
                }
            }

            /**
             * One property: an id and a name, plus its values, which nest one level deeper in the
             * parcel.
             */
            public static class PropertiesEntity implements Parcelable {

                private int propertiesId;
                private String propertiesName;
                private List<PropertiesValuesEntity> propertiesValues;

                public PropertiesEntity() {
                }

                /**
                 * The value list is read last because it is written last. Each value is rebuilt by
                 * PropertiesValuesEntity.CREATOR.
                 */
                protected PropertiesEntity(Parcel in) {
                    propertiesId = in.readInt();
                    propertiesName = in.readString();
                    propertiesValues = in.createTypedArrayList(PropertiesValuesEntity.CREATOR);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(propertiesId);
                    dest.writeString(propertiesName);
                    dest.writeTypedList(propertiesValues);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<PropertiesEntity> CREATOR = new Creator<PropertiesEntity>() {
                    @Override
                    public PropertiesEntity createFromParcel(Parcel source) {
                        return new PropertiesEntity(source);
                    }

                    @Override
                    public PropertiesEntity[] newArray(int size) {
                        return new PropertiesEntity[size];
                    }
                };

                public String getPropertiesName() {
                    return propertiesName;
                }

                public List<PropertiesValuesEntity> getPropertiesValues() {
                    return propertiesValues;
                }

                /**
                 * This is the leaf of the tree: three plain fields and no nested objects, so its
                 * parcel layout is just int, string, string.
                 */
                public static class PropertiesValuesEntity implements Parcelable {

                    private int propertiesValueId;
                    private String propertiesValueName;
                    private String propertiesValueImg;

                    public PropertiesValuesEntity() {
                    }

                    protected PropertiesValuesEntity(Parcel in) {
                        propertiesValueId = in.readInt();
                        propertiesValueName = in.readString();
                        propertiesValueImg = in.readString();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Must stay in step with the three reads in the Parcel constructor above.
                        dest.writeInt(propertiesValueId);
                        dest.writeString(propertiesValueName);
                        dest.writeString(propertiesValueImg);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public static final Creator<PropertiesValuesEntity> CREATOR = new Creator<PropertiesValuesEntity>() {
                        @Override
                        public PropertiesValuesEntity createFromParcel(Parcel source) {
                            return new PropertiesValuesEntity(source);
                        }

                        @Override
                        public PropertiesValuesEntity[] newArray(int size) {
                            return new PropertiesValuesEntity[size];
                        }
                    };

                    public int getPropertiesValueId() {
                        return propertiesValueId;
                    }

                    public String getPropertiesValueName() {
                        return propertiesValueName;
                    }

                }
            }
        }
    }
}
