/*
 * Stand-in for the app's API server: the mall's state, in memory. A small catalogue (products with
 * properties, formats, prices and stock), each user's cart, addresses (one default), coupons (each
 * user gets the catalogue's coupons, one per product that has one), orders with their status and
 * logistics steps, the regions in three levels and the delivery times. An order stays unpaid until
 * a test's own call marks it paid (markPaid); ship and deliver are the shop's own later steps.
 */
package standin.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Mall {

    public static final int CANCELLED = 0, UNPAID = 10, PAID = 20, SHIPPED = 30, DONE = 40;

    public static class Value {
        public final int id;
        public final String name;

        Value(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class Property {
        public final int id;
        public final String name;
        public final List<Value> values = new ArrayList<>();

        Property(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class Format {
        public int id;
        public String name;
        /** A path on the server (an image it serves). */
        public String img;
        public float price;
        public float discountPrice;
        public int stock;
        /** 0: taken off sale. */
        public int cDisplay = 1;
        /** The value ids of the format, one per property, joined with "-". */
        public String combine;
    }

    public static class Product {
        public int id;
        public String title;
        public String feature;
        public String img;
        /** The coupon each user gets for this product (0: none). */
        public float couponMoney;
        public final List<Property> properties = new ArrayList<>();
        public final List<Format> formats = new ArrayList<>();

        public Format format(int formatId) {
            for (Format format : formats) {
                if (format.id == formatId) {
                    return format;
                }
            }
            return null;
        }
    }

    /** A cart line or an order line. */
    public static class Line {
        public final Product product;
        public final Format format;
        public int num;
        /** The coupon used for this line in an order, or null. */
        public Coupon coupon;

        Line(Product product, Format format, int num) {
            this.product = product;
            this.format = format;
            this.num = num;
        }

        /** Orderable: on sale and the count within stock. */
        public boolean orderable() {
            return format.cDisplay == 1 && num <= format.stock;
        }
    }

    public static class Address {
        public int id;
        public int isDefault;
        public String userName, mobilePhone, telPhone = "", zipCode = "", detailAddress, tag = "";
        public int provinceCode, cityCode, districtCode;
        public String provinceName, cityName, districtName;
    }

    public static class Coupon {
        public int id;
        public Product product;
        public float money;
        public boolean used;
        public String validTime;
    }

    public static class Order {
        public String number;
        public int userId;
        public String createTime;
        public int status = UNPAID;
        public final List<Line> lines = new ArrayList<>();
        public float total;
        public String addressInfo, deliverTime, remark = "";
        public int logisticsId;
        public String logisticsName = "", logisticsNo = "", logisticsStatus = "";
        /** {acceptTime, remark}, newest first. */
        public final List<String[]> steps = new ArrayList<>();
    }

    /** A region: a province (parent 0), a city or a district. */
    public static class Region {
        public final int code, parent;
        public final String name;

        Region(int code, String name, int parent) {
            this.code = code;
            this.name = name;
            this.parent = parent;
        }
    }

    static final String[][] DELIVER_TIMES = {{"不限送货时间", "1"}, {"工作日送货", "2"}, {"双休日、假日送货", "3"}};

    private static final String REGIONS = "110000 北京市 0,110100 北京市 110000,110105 朝阳区 110100,110108 海淀区 110100,"
            + "330000 浙江省 0,330100 杭州市 330000,330102 上城区 330100,330106 西湖区 330100,330200 宁波市 330000,"
            + "330203 海曙区 330200,440000 广东省 0,440100 广州市 440000,440104 越秀区 440100,440106 天河区 440100,"
            + "440300 深圳市 440000,440304 福田区 440300,440305 南山区 440300";

    private static final String[] TITLES = {"智能温控器", "空调伴侣", "地暖温控器", "风机盘管温控器", "智能插座", "温湿度传感器",
            "门窗传感器", "智能网关", "红外遥控器", "壁挂面板", "水暖阀门", "安装配件包"};
    private static final int[] PRICES = {299, 199, 259, 239, 79, 99, 69, 199, 49, 129, 159, 29};

    final List<Product> products = new ArrayList<>();
    final Map<Integer, Region> regions = new LinkedHashMap<>();
    final Map<Integer, List<Line>> carts = new HashMap<>();
    final Map<Integer, List<Address>> addresses = new HashMap<>();
    final Map<Integer, List<Coupon>> coupons = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    private int nextId = 1;

    public Mall() {
        for (String region : REGIONS.split(",")) {
            String[] parts = region.split(" ");
            regions.put(Integer.valueOf(parts[0]), new Region(Integer.parseInt(parts[0]), parts[1], Integer.parseInt(parts[2])));
        }
        for (int i = 0; i < TITLES.length; i++) {
            Product product = new Product();
            product.id = i + 1;
            product.title = TITLES[i];
            product.feature = "手机远程控制，节能省电";
            product.img = "/mall/img/p" + product.id + ".png";
            product.couponMoney = i == 0 ? 20 : i == 1 ? 10 : 0;
            Property kind = new Property(product.id * 10 + 1, "规格");
            kind.values.add(new Value(product.id * 100 + 1, "标准版"));
            kind.values.add(new Value(product.id * 100 + 2, "升级版"));
            if (i == 0) {
                Property colour = new Property(product.id * 10 + 2, "颜色");
                colour.values.add(new Value(product.id * 100 + 3, "白色"));
                colour.values.add(new Value(product.id * 100 + 4, "黑色"));
                product.properties.add(colour);
            }
            product.properties.add(kind);
            addFormats(product, new ArrayList<Value>(), 0, PRICES[i]);
            products.add(product);
        }
        // 黑色升级版 sold out, the last product's upgraded format taken off sale
        products.get(0).formats.get(3).stock = 0;
        products.get(TITLES.length - 1).formats.get(1).cDisplay = 0;
    }

    /** One format per combination of the product's property values, in property order. */
    private void addFormats(Product product, List<Value> chosen, int property, float price) {
        if (property == product.properties.size()) {
            Format format = new Format();
            format.id = product.id * 100 + product.formats.size() + 1;
            StringBuilder name = new StringBuilder();
            StringBuilder combine = new StringBuilder();
            for (Value value : chosen) {
                name.append(name.length() == 0 ? "" : " ").append(value.name);
                combine.append(combine.length() == 0 ? "" : "-").append(value.id);
            }
            format.name = name.toString();
            format.combine = combine.toString();
            format.img = "/mall/img/f" + format.id + ".png";
            format.price = price;
            format.discountPrice = price > 50 ? price - 10 : price;
            format.stock = product.formats.size() % 2 == 0 ? 20 : 5;
            product.formats.add(format);
            return;
        }
        for (Value value : product.properties.get(property).values) {
            chosen.add(value);
            addFormats(product, chosen, property + 1, price + (value.name.equals("升级版") ? 50 : 0));
            chosen.remove(chosen.size() - 1);
        }
    }

    public synchronized Product product(int id) {
        return id >= 1 && id <= products.size() ? products.get(id - 1) : null;
    }

    synchronized int nextId() {
        return nextId++;
    }

    /** The user's cart, made empty the first time. */
    public synchronized List<Line> cart(int userId) {
        return carts.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Puts num more of the format into the user's cart, within its stock. */
    public synchronized void addToCart(int userId, int productId, int formatId, int num) throws ApiError {
        Product product = product(productId);
        Format format = product == null ? null : product.format(formatId);
        if (format == null || format.cDisplay == 0) {
            throw new ApiError(31, "商品不存在或已下架");
        }
        Line line = line(userId, productId, formatId);
        int total = (line == null ? 0 : line.num) + num;
        if (num < 1 || total > format.stock) {
            throw new ApiError(30, "库存不足");
        }
        if (line == null) {
            cart(userId).add(new Line(product, format, num));
        } else {
            line.num = total;
        }
    }

    synchronized Line line(int userId, int productId, int formatId) {
        for (Line line : cart(userId)) {
            if (line.product.id == productId && line.format.id == formatId) {
                return line;
            }
        }
        return null;
    }

    /** The user's addresses, the default one first. */
    public synchronized List<Address> addresses(int userId) {
        List<Address> list = addresses.computeIfAbsent(userId, k -> new ArrayList<>());
        list.sort((a, b) -> b.isDefault - a.isDefault);
        return list;
    }

    /** Adds or replaces the user's address; the first one, or one marked default, becomes the default. */
    public synchronized Address saveAddress(int userId, Address address) {
        List<Address> list = addresses(userId);
        if (address.id == 0) {
            address.id = nextId();
            list.add(address);
        } else {
            list.replaceAll(a -> a.id == address.id ? address : a);
        }
        if (address.isDefault == 1 || list.stream().noneMatch(a -> a.isDefault == 1)) {
            for (Address a : list) {
                a.isDefault = a == address ? 1 : 0;
            }
        }
        return address;
    }

    public synchronized Address address(int userId, int id) {
        for (Address address : addresses(userId)) {
            if (address.id == id) {
                return address;
            }
        }
        return null;
    }

    /** The user's coupons; the catalogue's coupons are given the first time. */
    public synchronized List<Coupon> coupons(int userId) {
        List<Coupon> list = coupons.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            for (Product product : products) {
                if (product.couponMoney > 0) {
                    Coupon coupon = new Coupon();
                    coupon.id = nextId();
                    coupon.product = product;
                    coupon.money = product.couponMoney;
                    coupon.validTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
                    list.add(coupon);
                }
            }
            coupons.put(userId, list);
        }
        return list;
    }

    public synchronized Order order(String number) {
        for (Order order : orders) {
            if (order.number.equals(number)) {
                return order;
            }
        }
        return null;
    }

    /** The user's orders, newest first. */
    public synchronized List<Order> orders(int userId) {
        List<Order> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).userId == userId) {
                list.add(orders.get(i));
            }
        }
        return list;
    }

    /** For a test's own call: the payment service reports the order paid. */
    public synchronized void markPaid(String number) {
        Order order = order(number);
        if (order.status == UNPAID) {
            order.status = PAID;
        }
    }

    /** The shop sends a paid order: a courier, a tracking number and the first steps. */
    public synchronized void ship(String number) {
        Order order = order(number);
        order.status = SHIPPED;
        order.logisticsId = nextId();
        order.logisticsName = "顺丰速运";
        order.logisticsNo = "SF" + (1000000000L + order.logisticsId);
        order.logisticsStatus = "ACCEPT";
        step(order, "商家已发货");
        step(order, "快件已揽收，正在发往目的地");
    }

    /** The courier hands the order over. */
    public synchronized void deliver(String number) {
        Order order = order(number);
        order.status = DONE;
        order.logisticsStatus = "SIGNSUCCESS";
        step(order, "已签收，签收人：本人");
    }

    private static void step(Order order, String remark) {
        order.steps.add(0, new String[] {new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), remark});
    }
}
