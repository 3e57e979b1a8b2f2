/*
 * Stand-in for the app's API server: the mall endpoints (products and banner, cart, addresses and
 * regions, delivery times, coupons, orders, pay data, logistics) over the state in Mall, and the
 * product images (plain solid-colour PNGs made here) and detail pages it serves.
 */
package standin.api;

import static standin.api.ApiServer.obj;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

final class MallApi {

    /** The app's WeChat app id, as the app's code names it. */
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Made anew each run and known to no pay service, so a signature from sign() means something
     * only to this process.
     */
    private static final String SIGN_KEY = UUID.randomUUID().toString();

    private MallApi() {
    }

    static void register(final ApiServer api) {
        final Mall mall = api.mall();
        for (Mall.Product product : mall.products) {
            api.page(product.img, "image/png", png(product.id * 0.08f, 0.6f));
            for (Mall.Format format : product.formats) {
                api.page(format.img, "image/png", png(product.id * 0.08f, format.id % 2 == 1 ? 0.4f : 0.9f));
            }
            api.page(detailPath(product), "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + product.title
                    + "</title></head><body><h1>" + product.title + "</h1><p>" + product.feature + "</p></body></html>");
        }

        on(api, "/mall/product/list.html", (call, user) -> {
            List<Object> list = new ArrayList<>();
            for (Mall.Product product : page(mall.products, call)) {
                list.add(product(api, product));
            }
            return list.isEmpty() ? null : obj("product", list);
        });
        on(api, "/mall/product/rollimg.html", (call, user) -> {
            Mall.Product first = mall.product(1);
            return obj("imgs", List.of(
                    obj("imgUrl", api.baseUrl() + first.img, "jumpUrl", "", "type", 1, "product", product(api, first)),
                    obj("imgUrl", api.baseUrl() + mall.product(2).img, "jumpUrl", api.baseUrl() + detailPath(mall.product(2)),
                            "type", 0, "product", null)));
        });

        on(api, "/mall/car/save.html", (call, user) -> {
            mall.addToCart(user.id, call.intParam("productId"), call.intParam("formatId"), call.intParam("num"));
            return null;
        });
        on(api, "/mall/car/list.html", (call, user) -> cart(api, mall, user));
        on(api, "/mall/car/changenum.html", (call, user) -> {
            Mall.Line line = cartLine(mall, user, call);
            int num = line.num + call.intParam("num");
            if (num < 1) {
                throw new ApiError(30, "不能再少了");
            }
            if (num > line.format.stock) {
                throw new ApiError(30, "库存不足");
            }
            line.num = num;
            return cart(api, mall, user);
        });
        on(api, "/mall/car/delete.html", (call, user) -> {
            mall.cart(user.id).remove(cartLine(mall, user, call));
            return cart(api, mall, user);
        });

        on(api, "/mall/address/list.html", (call, user) -> addresses(mall, user));
        on(api, "/mall/address/save.html", (call, user) -> {
            Mall.Address address = new Mall.Address();
            address.id = call.param("addressId").trim().isEmpty() ? 0 : call.intParam("addressId");
            if (address.id != 0 && mall.address(user.id, address.id) == null) {
                throw new ApiError(32, "地址不存在");
            }
            Mall.Region district = mall.regions.get(call.intParam("districtCode"));
            if (district == null || district.parent != call.intParam("cityCode")) {
                throw new ApiError(1, "请选择所在地区");
            }
            address.isDefault = call.intParam("isDefault");
            address.userName = call.required("userName");
            address.mobilePhone = call.required("mobilePhone");
            address.telPhone = call.param("telPhone");
            address.districtCode = district.code;
            address.districtName = district.name;
            address.cityCode = district.parent;
            address.cityName = mall.regions.get(district.parent).name;
            address.provinceCode = mall.regions.get(address.cityCode).parent;
            address.provinceName = mall.regions.get(address.provinceCode).name;
            address.zipCode = call.param("zipCode");
            address.detailAddress = call.required("detailAddress");
            address.tag = call.param("tag");
            mall.saveAddress(user.id, address);
            return addresses(mall, user);
        });
        on(api, "/mall/address/delete.html", (call, user) -> {
            Mall.Address address = mall.address(user.id, call.intParam("addressId"));
            if (address == null) {
                throw new ApiError(32, "地址不存在");
            }
            List<Mall.Address> list = mall.addresses(user.id);
            list.remove(address);
            if (address.isDefault == 1 && !list.isEmpty()) {
                list.get(0).isDefault = 1;
            }
            return null;
        });
        on(api, "/mall/address/selectregion.html", (call, user) -> {
            int parent = call.intParam("parentId");
            List<Object> list = new ArrayList<>();
            for (Mall.Region region : mall.regions.values()) {
                Mall.Region up = mall.regions.get(region.parent);
                if (parent == 0 && up != null && up.parent == 0) {
                    list.add(obj("provinceCode", up.code, "provinceName", up.name, "cityCode", region.code,
                            "cityName", region.name, "districtCode", 0, "districtName", ""));
                } else if (parent != 0 && region.parent == parent) {
                    Mall.Region province = mall.regions.get(up.parent);
                    list.add(obj("provinceCode", province.code, "provinceName", province.name, "cityCode", up.code,
                            "cityName", up.name, "districtCode", region.code, "districtName", region.name));
                }
            }
            return obj("address", list);
        });
        on(api, "/mall/deliver/time.html", (call, user) -> {
            List<Object> list = new ArrayList<>();
            for (String[] time : Mall.DELIVER_TIMES) {
                list.add(obj("dictCodeName", time[0], "dictCodeValue", time[1]));
            }
            return obj("deliverTime", list);
        });

        on(api, "/mall/invitationcode/atonce/list.html", (call, user) ->
                obj("invitationCode", coupons(mall, user, call.intParam("productId"))));
        on(api, "/mall/invitationcode/list.html", (call, user) -> {
            List<Object> list = new ArrayList<>();
            for (Mall.Coupon coupon : mall.coupons(user.id)) {
                list.add(obj("status", coupon.used ? "已使用" : "未使用", "money", coupon.money, "validTime", coupon.validTime,
                        "ssssName", "商城优惠券", "allowProduct", List.of(obj("productTitle", coupon.product.title))));
            }
            return obj("invitationCode", list);
        });

        on(api, "/mall/order/create.html", (call, user) -> {
            Mall.Product product = mall.product(call.intParam("productId"));
            Mall.Format format = product == null ? null : product.format(call.intParam("formatId"));
            if (format == null || format.cDisplay == 0) {
                throw new ApiError(31, "商品不存在或已下架");
            }
            Mall.Line line = new Mall.Line(product, format, call.intParam("num"));
            if (line.num < 1 || !line.orderable()) {
                throw new ApiError(30, "库存不足");
            }
            if (!call.param("invitationId").isEmpty()) {
                line.coupon = coupon(mall, user, product, call.intParam("invitationId"));
            }
            return obj("orderNumber", order(mall, user, call, List.of(line)).number);
        });
        on(api, "/mall/order/createfromcar.html", (call, user) -> {
            List<Mall.Line> lines = new ArrayList<>();
            for (Mall.Line line : mall.cart(user.id)) {
                line.coupon = null;
                if (line.orderable()) {
                    lines.add(line);
                }
            }
            if (lines.isEmpty()) {
                throw new ApiError(35, "购物车中没有可购买的商品");
            }
            for (String used : call.param("productId-formatId-InvitationId").split(",")) {
                String[] ids = used.split("-");
                if (ids.length == 3) {
                    Mall.Line line = mall.line(user.id, Integer.parseInt(ids[0]), Integer.parseInt(ids[1]));
                    if (line == null || !lines.contains(line)) {
                        throw new ApiError(34, "优惠券不可用");
                    }
                    Mall.Coupon coupon = coupon(mall, user, line.product, Integer.parseInt(ids[2]));
                    for (Mall.Line taken : lines) {
                        if (taken.coupon == coupon) {
                            throw new ApiError(34, "优惠券不可用");
                        }
                    }
                    line.coupon = coupon;
                }
            }
            Mall.Order order = order(mall, user, call, lines);
            mall.cart(user.id).removeAll(lines);
            return obj("orderNumber", order.number);
        });
        on(api, "/mall/order/list.html", (call, user) -> {
            List<Object> list = new ArrayList<>();
            for (Mall.Order order : page(mall.orders(user.id), call)) {
                list.add(order(api, order));
            }
            return list.isEmpty() ? null : obj("order", list);
        });
        on(api, "/mall/order/detail.html", (call, user) -> obj("order", order(api, order(mall, user, call, -1))));
        on(api, "/mall/order/cancel.html", (call, user) -> {
            Mall.Order order = order(mall, user, call, Mall.UNPAID);
            order.status = Mall.CANCELLED;
            for (Mall.Line line : order.lines) {
                line.format.stock += line.num;
                if (line.coupon != null) {
                    line.coupon.used = false;
                }
            }
            return null;
        });
        on(api, "/mall/pay/alipay/getpaydata.html", (call, user) -> {
            Mall.Order order = order(mall, user, call, Mall.UNPAID);
            String content = "out_trade_no=\"" + order.number + "\"&subject=\"" + order.lines.get(0).product.title
                    + "\"&total_fee=\"" + String.format("%.2f", order.total) + "\"";
            // Alipay reads sign_type RSA as an RSA signature made with the merchant's private key
            // over the order string. The sign here is only sign()'s SHA-256 digest with a key made
            // fresh each run, so it would not pass Alipay's check.
            return obj("alipaydata", content + "&sign_type=\"RSA\"&sign=\"" + sign(content) + "\"");
        });
        on(api, "/mall/pay/wxpay/getpaydata.html", (call, user) -> {
            Mall.Order order = order(mall, user, call, Mall.UNPAID);
            // WeChat Pay hands out the prepay id from its unified-order call. Here it is built
            // from the order number, and WeChat is never called.
            String prepayId = "wx" + order.number;
            String nonce = UUID.randomUUID().toString().replace("-", "");
            long time = System.currentTimeMillis() / 1000;
            // WeChat Pay signs these fields as sorted key=value pairs with the merchant's API key,
            // in MD5 or HMAC-SHA256 as upper-case hex. This stub signs the bare concatenation of
            // four of them with sign()'s Base64 SHA-256 digest, so WeChat would not accept the
            // result.
            return obj("wxpaydata", obj("appId", WECHAT_APP_ID, "partnerId", "1900000109", "prepayId", prepayId,
                    "package", "Sign=WXPay", "nonceStr", nonce, "timeStamp", time,
                    "sign", sign(WECHAT_APP_ID + prepayId + nonce + time)));
        });

        // the courier's tracking reply: no code or token, result "true" or "false"
        api.on("/mall/order/logistics.html", call -> {
            Mall.Order found = null;
            try {
                Accounts.User user = call.user();
                for (Mall.Order order : mall.orders(user.id)) {
                    if (order.logisticsId != 0 && String.valueOf(order.logisticsId).equals(call.param("logisticsId"))) {
                        found = order;
                    }
                }
            } catch (ApiError e) {
                return obj("result", "false", "reason", e.getMessage(), "resultCode", "1001", "responseParam", null);
            }
            if (found == null) {
                return obj("result", "false", "reason", "暂无物流信息", "resultCode", "1002", "responseParam", null);
            }
            List<Object> steps = new ArrayList<>();
            synchronized (mall) {
                for (String[] step : found.steps) {
                    steps.add(obj("acceptTime", step[0], "remark", step[1]));
                }
            }
            return obj("result", "true", "reason", "", "resultCode", "1000", "responseParam", obj("logisticCompanyID", "SF",
                    "orders", List.of(obj("mailNo", found.logisticsNo, "orderStatus", found.logisticsStatus,
                            "traceCode", "", "steps", steps))));
        });
    }

    /** An endpoint of the signed-in user, run with the mall locked. */
    private interface MallEndpoint {
        Object handle(Call call, Accounts.User user) throws ApiError;
    }

    private static void on(ApiServer api, String path, MallEndpoint endpoint) {
        api.on(path, call -> {
            Accounts.User user = call.user();
            synchronized (api.mall()) {
                return call.ok(user, endpoint.handle(call, user));
            }
        });
    }

    private static String detailPath(Mall.Product product) {
        return "/mall/product/detail/" + product.id + ".html";
    }

    /** The items of page pageNo of pageSize items. */
    private static <T> List<T> page(List<T> all, Call call) throws ApiError {
        int size = call.intParam("pageSize");
        int from = (call.intParam("pageNo") - 1) * size;
        return from < 0 || size < 1 || from >= all.size() ? new ArrayList<>()
                : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Object product(ApiServer api, Mall.Product product) {
        List<Object> formats = new ArrayList<>();
        Mall.Format lowest = null;
        for (Mall.Format f : product.formats) {
            formats.add(obj("formatId", f.id, "formatName", f.name, "formatImg", api.baseUrl() + f.img, "price", f.price,
                    "discountPrice", f.discountPrice, "stock", f.stock, "cDisplay", f.cDisplay, "propertyValueCombine", f.combine));
            boolean onSale = f.cDisplay == 1 && f.stock > 0;
            if (lowest == null || onSale && (lowest.cDisplay == 0 || lowest.stock == 0 || f.discountPrice < lowest.discountPrice)) {
                lowest = f;
            }
        }
        List<Object> properties = new ArrayList<>();
        for (Mall.Property p : product.properties) {
            List<Object> values = new ArrayList<>();
            for (Mall.Value v : p.values) {
                values.add(obj("propertiesValueId", v.id, "propertiesValueName", v.name, "propertiesValueImg", ""));
            }
            properties.add(obj("propertiesId", p.id, "propertiesName", p.name, "propertiesValues", values));
        }
        return obj("productId", product.id, "title", product.title, "feature", product.feature,
                "productImg", api.baseUrl() + product.img, "detailUrlApp", api.baseUrl() + detailPath(product),
                "lowestPrice", lowest.discountPrice, "lowsPriceFormat", obj("propertyValueCombine", lowest.combine,
                        "cDisplay", lowest.cDisplay, "price", lowest.price), "format", formats, "properties", properties);
    }

    /** The cart, its count and the total of the lines that can be ordered. */
    private static Object cart(ApiServer api, Mall mall, Accounts.User user) {
        List<Object> items = new ArrayList<>();
        int count = 0;
        float total = 0;
        for (Mall.Line line : mall.cart(user.id)) {
            List<Object> codes = coupons(mall, user, line.product.id);
            items.add(obj("productId", line.product.id, "formatId", line.format.id, "carNum", line.num,
                    "stock", line.format.stock, "cDisplay", line.format.cDisplay, "title", line.product.title,
                    "feature", line.product.feature, "formatName", line.format.name, "formatImg", api.baseUrl() + line.format.img,
                    "detailUrlApp", api.baseUrl() + detailPath(line.product), "price", line.format.price,
                    "discountPrice", line.format.discountPrice, "propertyValueCombine", line.format.combine,
                    "couponSwitch", codes.isEmpty() ? "0" : "1", "coupon", 0, "couponId", 0, "invitationCode", codes));
            count += line.num;
            total += line.orderable() ? line.num * line.format.discountPrice : 0;
        }
        return obj("carItem", items, "totalCarNum", count, "totalPrice", cents(total));
    }

    private static Mall.Line cartLine(Mall mall, Accounts.User user, Call call) throws ApiError {
        Mall.Line line = mall.line(user.id, call.intParam("productId"), call.intParam("formatId"));
        if (line == null) {
            throw new ApiError(31, "购物车中没有该商品");
        }
        return line;
    }

    private static Object addresses(Mall mall, Accounts.User user) {
        List<Object> list = new ArrayList<>();
        for (Mall.Address a : mall.addresses(user.id)) {
            list.add(obj("id", a.id, "isDefault", a.isDefault, "userName", a.userName, "mobilePhone", a.mobilePhone,
                    "telPhone", a.telPhone, "provinceCode", a.provinceCode, "provinceName", a.provinceName,
                    "cityCode", a.cityCode, "cityName", a.cityName, "districtCode", a.districtCode,
                    "districtName", a.districtName, "zipCode", a.zipCode, "detailAddress", a.detailAddress, "tag", a.tag));
        }
        return obj("address", list);
    }

    /** The user's unused coupons for the product, as {id, money}. */
    private static List<Object> coupons(Mall mall, Accounts.User user, int productId) {
        List<Object> list = new ArrayList<>();
        for (Mall.Coupon coupon : mall.coupons(user.id)) {
            if (!coupon.used && coupon.product.id == productId) {
                list.add(obj("id", coupon.id, "money", coupon.money));
            }
        }
        return list;
    }

    private static Mall.Coupon coupon(Mall mall, Accounts.User user, Mall.Product product, int id) throws ApiError {
        for (Mall.Coupon coupon : mall.coupons(user.id)) {
            if (coupon.id == id && !coupon.used && coupon.product == product) {
                return coupon;
            }
        }
        throw new ApiError(34, "优惠券不可用");
    }

    /** A new unpaid order of these lines: stock taken, coupons used, total less the coupons. */
    private static Mall.Order order(Mall mall, Accounts.User user, Call call, List<Mall.Line> lines) throws ApiError {
        Mall.Address address = mall.address(user.id, call.intParam("addressId"));
        if (address == null) {
            throw new ApiError(32, "地址不存在");
        }
        Mall.Order order = new Mall.Order();
        order.userId = user.id;
        Date now = new Date();
        order.number = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + (1000 + mall.nextId());
        order.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        order.addressInfo = address.provinceName + address.cityName + address.districtName + address.detailAddress
                + "[" + address.userName + address.mobilePhone + "]";
        order.deliverTime = Mall.DELIVER_TIMES[0][0];
        for (String[] time : Mall.DELIVER_TIMES) {
            if (time[1].equals(call.param("deliverCode"))) {
                order.deliverTime = time[0];
            }
        }
        order.remark = call.param("remark");
        float total = 0;
        for (Mall.Line line : lines) {
            Mall.Line item = new Mall.Line(line.product, line.format, line.num);
            item.coupon = line.coupon;
            order.lines.add(item);
            line.format.stock -= line.num;
            total += line.num * line.format.discountPrice - (line.coupon == null ? 0 : line.coupon.money);
            if (line.coupon != null) {
                line.coupon.used = true;
            }
        }
        order.total = cents(Math.max(0, total));
        mall.orders.add(order);
        return order;
    }

    /** The user's order named by orderNumber, in the given status (-1: any). */
    private static Mall.Order order(Mall mall, Accounts.User user, Call call, int status) throws ApiError {
        Mall.Order order = mall.order(call.param("orderNumber"));
        if (order == null || order.userId != user.id) {
            throw new ApiError(33, "订单不存在");
        }
        if (status >= 0 && order.status != status) {
            throw new ApiError(33, status == Mall.UNPAID ? "订单不是待付款状态" : "订单状态已改变");
        }
        return order;
    }

    private static Object order(ApiServer api, Mall.Order order) {
        List<Object> items = new ArrayList<>();
        int count = 0;
        for (Mall.Line line : order.lines) {
            items.add(obj("productId", line.product.id, "formatId", line.format.id, "title", line.product.title,
                    "formatName", line.format.name, "formatImg", api.baseUrl() + line.format.img, "price", line.format.price,
                    "discountPrice", line.format.discountPrice, "num", line.num));
            count += line.num;
        }
        return obj("orderNumber", order.number, "createTime", order.createTime,
                "orderStatus", order.status, "orderStatusInfo", statusInfo(order.status), "totalNum", count,
                "totalPrice", order.total, "addressInfo", order.addressInfo, "deliverTime", order.deliverTime,
                "logisticsId", order.logisticsId, "logisticsName", order.logisticsName, "logisticsNo", order.logisticsNo,
                "remark", order.remark, "orderItem", items);
    }

    private static String statusInfo(int status) {
        switch (status) {
            case Mall.UNPAID:
                return "待付款";
            case Mall.PAID:
                return "待发货";
            case Mall.SHIPPED:
                return "已发货";
            case Mall.DONE:
                return "已完成";
            default:
                return "已取消";
        }
    }

    private static float cents(float money) {
        return Math.round(money * 100) / 100f;
    }

    /** The server's signature of pay data: a digest of it with the server's key. */
    private static String sign(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(digest.digest((content + SIGN_KEY).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small solid-colour PNG. */
    private static byte[] png(float hue, float brightness) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.5f, brightness);
        for (int i = 0; i < 256; i++) {
            image.setRGB(i % 16, i / 16, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
