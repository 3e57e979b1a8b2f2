/*
 * Models a mall banner response: an envelope with an integer code, message and token wraps a
 * DataEntity whose list of ImgsEntity items each carry an image URL, jump URL, integer type and
 * optional ProductEntity. Only ProductEntity and the types nested in it implement Parcelable; the
 * envelope, DataEntity and ImgsEntity are plain holders. Each parcelable type writes its fields in
 * writeToParcel and reads them back in the same order through a protected Parcel constructor that
 * its static CREATOR calls. ProductEntity carries its children along by writing LowestFormat with
 * writeParcelable and its FormatEntity and PropertiesEntity lists with writeTypedList;
 * PropertiesEntity writes its values list the same way.
 */
package com.sytarix.data.mall;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level envelope. It does not implement Parcelable, so only the ProductEntity inside an item
 * can be written to a Parcel, not this whole response.
 */
public class MallBannerDataE {

    /**
     * Primitive int, so until setCode is called it reads as 0 rather than null.
     */
    private int code;
    private DataEntity data;
    private String message;
    private String token;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class DataEntity {
        /**
         * getImgs returns this same list, so callers that change it change the stored data. It is
         * null until setImgs is called.
         */
        private List<ImgsEntity> imgs;

        public List<ImgsEntity> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsEntity> imgs) {
            this.imgs = imgs;
        }

        public static class ImgsEntity {

            private String imgUrl;
            private String jumpUrl;
            /**
             * Reference to the parcelable part of a banner item. It is null until setProduct is
             * called.
             */
            private ProductEntity product;
            /**
             * Plain int whose values are not interpreted anywhere in these classes. Unset, it
             * reads as 0.
             */
            private int type;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public ProductEntity getProduct() {
                return product;
            }

            public int getType() {
                return type;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public void setProduct(ProductEntity product) {
                this.product = product;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Parcelable so a product can be passed between Android components. The Parcel
             * constructor must read fields in exactly the order writeToParcel writes them:
             * detailUrlApp, feature, lowestPrice, productId, productImg, title, lowsPriceFormat,
             * format, properties. A new field has to go in at the same position in both methods.
             */
            public static class ProductEntity implements Parcelable {

                /**
                 * Declared first but written and read after title. Field declaration order plays
                 * no part in parcelling; only the order of calls in writeToParcel and the Parcel
                 * constructor matters.
                 */
                private  LowestFormat   lowsPriceFormat;//最低展示格式信息
                private String detailUrlApp;
                private String feature;
                /**
                 * Parcelled with writeFloat and readFloat, so the stored float value comes back
                 * bit for bit.
                 */
                private float lowestPrice;
                private int productId;
                private String productImg;
                private String title;
                private List<FormatEntity> format;
                private List<PropertiesEntity> properties;

                public ProductEntity() {
                }

                /**
                 * Rebuilds a product from a parcel positioned where writeToParcel began. Each read
                 * consumes the next value, so a read of the wrong type or in the wrong place
                 * shifts every later field. Two reads of the same type swapped, such as productImg
                 * and title, would not throw but would silently exchange the values.
                 */
                protected ProductEntity(Parcel in) {
                    detailUrlApp = in.readString();
                    feature = in.readString();
                    lowestPrice = in.readFloat();
                    productId = in.readInt();
                    productImg = in.readString();
                    title = in.readString();
                    // readParcelable first reads the class name that writeParcelable stored, then
                    // resolves it with this class loader and uses LowestFormat's CREATOR. A null
                    // written on the other side comes back as null.
                    lowsPriceFormat = in.readParcelable(LowestFormat.class.getClassLoader());
                    // createTypedArrayList reads the element count that writeTypedList stored and
                    // builds a new ArrayList with FormatEntity.CREATOR. A null list round-trips as
                    // null, and an empty one as an empty list.
                    format = in.createTypedArrayList(FormatEntity.CREATOR);
                    properties = in.createTypedArrayList(PropertiesEntity.CREATOR);
                }


                public String getDetailUrlApp() {
                    return detailUrlApp;
                }

                public String getFeature() {
                    return feature;
                }

                public float getLowestPrice() {
                    return lowestPrice;
                }

                public int getProductId() {
                    return productId;
                }

                public String getProductImg() {
                    return productImg;
                }

                public String getTitle() {
                    return title;
                }

                public List<FormatEntity> getFormat() {
                    return format;
                }

                public List<PropertiesEntity> getProperties() {
                    return properties;
                }

                public void setDetailUrlApp(String detailUrlApp) {
                    this.detailUrlApp = detailUrlApp;
                }

                public void setFeature(String feature) {
                    this.feature = feature;
                }

                public void setLowestPrice(float lowestPrice) {
                    this.lowestPrice = lowestPrice;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public void setProductImg(String productImg) {
                    this.productImg = productImg;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setFormat(List<FormatEntity> format) {
                    this.format = format;
                }

                public void setProperties(List<PropertiesEntity> properties) {
                    this.properties = properties;
                }


                @Override
                public int describeContents() {
                    // Zero because no field holds a file descriptor.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(detailUrlApp);
                    dest.writeString(feature);
                    dest.writeFloat(lowestPrice);
                    dest.writeInt(productId);
                    dest.writeString(productImg);
                    dest.writeString(title);
                    // Unlike the lists below, this writes the class name ahead of the object's own
                    // fields, which is why the reader uses readParcelable with a class loader
                    // rather than naming a CREATOR directly.
                    dest.writeParcelable(lowsPriceFormat, flags);
                    // writeTypedList stores only a count and each element's fields, with no class
                    // name, so the reading side must name FormatEntity.CREATOR explicitly. If the
                    // list is null, the count is written as -1.
                    dest.writeTypedList(format);
                    dest.writeTypedList(properties);
                }

                /**
                 * Android looks up this static CREATOR field by name when a ProductEntity is read
                 * from a parcel, so it must stay public static final.
                 */
                public static final Creator<ProductEntity> CREATOR = new Creator<ProductEntity>() {
                    @Override
                    public ProductEntity createFromParcel(Parcel in) {
                        return new ProductEntity(in);
                    }

                    @Override
                    public ProductEntity[] newArray(int size) {
                        return new ProductEntity[size];
                    }
                };


                /**
                 * One format of a product with price, discount, stock and display fields. Its
                 * eight fields go into the parcel as int, float, int, String, String, float,
                 * String, int, and the Parcel constructor must read those same types in that
                 * order.
                 */
                public static class FormatEntity implements Parcelable {

                    private int cDisplay;
                    private float discountPrice;
                    private int formatId;
                    private String formatImg;
                    private String formatName;
                    private float price;
                    private String propertyValueCombine;
                    private int stock;

                    public FormatEntity() {
                    }

                    /**
                     * Mirrors writeToParcel read for read. For example, if formatId and stock were
                     * read in swapped positions, a format with formatId 12 and stock 3 would come
                     * back with formatId 3 and stock 12, with no exception.
                     */
                    protected FormatEntity(Parcel in) {
                        cDisplay = in.readInt();
                        discountPrice = in.readFloat();
                        formatId = in.readInt();
                        formatImg = in.readString();
                        formatName = in.readString();
                        price = in.readFloat();
                        propertyValueCombine = in.readString();
                        stock = in.readInt();
                    }


                    public int getcDisplay() {
                        return cDisplay;
                    }

                    public float getDiscountPrice() {
                        return discountPrice;
                    }

                    public int getFormatId() {
                        return formatId;
                    }

                    public String getFormatImg() {
                        return formatImg;
                    }

                    public String getFormatName() {
                        return formatName;
                    }

                    public float getPrice() {
                        return price;
                    }

                    public String getPropertyValueCombine() {
                        return propertyValueCombine;
                    }

                    public int getStock() {
                        return stock;
                    }

                    public void setcDisplay(int cDisplay) {
                        this.cDisplay = cDisplay;
                    }

                    public void setDiscountPrice(float discountPrice) {
                        this.discountPrice = discountPrice;
                    }

                    public void setFormatId(int formatId) {
                        this.formatId = formatId;
                    }

                    public void setFormatImg(String formatImg) {
                        this.formatImg = formatImg;
                    }

                    public void setFormatName(String formatName) {
                        this.formatName = formatName;
                    }

                    public void setPrice(float price) {
                        this.price = price;
                    }

                    public void setPropertyValueCombine(String propertyValueCombine) {
                        this.propertyValueCombine = propertyValueCombine;
                    }

                    public void setStock(int stock) {
                        this.stock = stock;
                    }




                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(cDisplay);
                        dest.writeFloat(discountPrice);
                        dest.writeInt(formatId);
                        dest.writeString(formatImg);
                        dest.writeString(formatName);
                        dest.writeFloat(price);
                        dest.writeString(propertyValueCombine);
                        dest.writeInt(stock);
                    }

                    /**
                     * Called by createTypedArrayList in the ProductEntity constructor to build
                     * each element of the format list.
                     */
                    public  static final Creator<FormatEntity> CREATOR = new Creator<FormatEntity>() {
                        @Override
                        public FormatEntity createFromParcel(Parcel in) {
                            return new FormatEntity(in);
                        }

                        @Override
                        public FormatEntity[] newArray(int size) {
                            return new FormatEntity[size];
                        }
                    };
                }

                /**
                 * Holds only a cDisplay and a propertyValueCombine, two of the fields FormatEntity
                 * also has. ProductEntity writes it with writeParcelable, so its class name
                 * travels in the parcel ahead of these two values.
                 */
                public static class LowestFormat implements Parcelable {

                    private int cDisplay;
                    private String propertyValueCombine;


                    /**
                     * Reads the int and then the String, in the order writeToParcel writes them.
                     */
                    protected LowestFormat(Parcel source) {
                      cDisplay =  source.readInt();
                      propertyValueCombine = source.readString();
                    }

                    /**
                     * No-argument constructor leaves cDisplay at 0 and propertyValueCombine null.
                     */
                    public LowestFormat() {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(cDisplay);
                        dest.writeString(propertyValueCombine);
                    }

                    public int getcDisplay() {
                        return cDisplay;
                    }

                    public void setcDisplay(int cDisplay) {
                        this.cDisplay = cDisplay;
                    }

                    public String getPropertyValueCombine() {
                        return propertyValueCombine;
                    }

                    public void setPropertyValueCombine(String propertyValueCombine) {
                        this.propertyValueCombine = propertyValueCombine;
                    }

                    /**
                     * Used once readParcelable in the ProductEntity constructor has resolved the
                     * stored class name to LowestFormat.
                     */
                    public static final Creator<LowestFormat> CREATOR = new Creator<LowestFormat>() {
                        @Override
                        public LowestFormat createFromParcel(Parcel in) {
                            return new LowestFormat(in);
                        }

                        @Override
                        public LowestFormat[] newArray(int size) {
                            return new LowestFormat[size];
                        }
                    };
                }


                /**
                 * A property of a product with an id, a name and a list of values. The values list
                 * is parcelled with writeTypedList, so a product's whole property tree goes into
                 * and comes out of one parcel.
                 */
                public static class PropertiesEntity implements Parcelable {

                    private int propertiesId;
                    private String propertiesName;
                    private List<PropertiesValuesEntity> propertiesValues;

                    public PropertiesEntity() {
                    }

                    /**
                     * Reads id, name, then the values list with PropertiesValuesEntity.CREATOR,
                     * matching the int, String, typed-list order in writeToParcel.
                     */
                    protected PropertiesEntity(Parcel in) {
                        propertiesId = in.readInt();
                        propertiesName = in.readString();
                        propertiesValues = in.createTypedArrayList(PropertiesValuesEntity.CREATOR);
                    }



                    public int getPropertiesId() {
                        return propertiesId;
                    }

                    public String getPropertiesName() {
                        return propertiesName;
                    }

                    public List<PropertiesValuesEntity> getPropertiesValues() {
                        return propertiesValues;
                    }

                    public void setPropertiesId(int propertiesId) {
                        this.propertiesId = propertiesId;
                    }

                    public void setPropertiesName(String propertiesName) {
                        this.propertiesName = propertiesName;
                    }

                    public void setPropertiesValues(List<PropertiesValuesEntity> propertiesValues) {
                        this.propertiesValues = propertiesValues;
                    }


                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(propertiesId);
                        dest.writeString(propertiesName);
                        // Writes a count and then each value's own fields through its
                        // writeToParcel. A null list is written as count -1 and reads back as
                        // null.
                        dest.writeTypedList(propertiesValues);
                    }

                    public static  final Creator<PropertiesEntity> CREATOR = new Creator<PropertiesEntity>() {
                        @Override
                        public PropertiesEntity createFromParcel(Parcel in) {
                            return new PropertiesEntity(in);
                        }

                        @Override
                        public PropertiesEntity[] newArray(int size) {
                            return new PropertiesEntity[size];
                        }
                    };

                    /**
                     * Leaf of the property tree: an id, an image string and a name, with no nested
                     * parcelables.
                     */
                    public static class PropertiesValuesEntity implements Parcelable {

                        private int propertiesValueId;
                        private String propertiesValueImg;
                        private String propertiesValueName;

                        public PropertiesValuesEntity() {
                        }

                        /**
                         * The order int, String, String must match writeToParcel. The image is
                         * read before the name because it is written before it.
                         */
                        protected PropertiesValuesEntity(Parcel in) {
                            propertiesValueId = in.readInt();
                            propertiesValueImg = in.readString();
                            propertiesValueName = in.readString();
                        }

                        /**
                         * Used by createTypedArrayList in the PropertiesEntity constructor to
                         * rebuild each value element.
                         */
                        public static final Creator<PropertiesValuesEntity> CREATOR = new Creator<PropertiesValuesEntity>() {
                            @Override
                            public PropertiesValuesEntity createFromParcel(Parcel in) {
                                return new PropertiesValuesEntity(in);
                            }

                            @Override
                            public PropertiesValuesEntity[] newArray(int size) {
                                return new PropertiesValuesEntity[size];
                            }
                        };

                        public int getPropertiesValueId() {
                            return propertiesValueId;
                        }

                        public String getPropertiesValueImg() {
                            return propertiesValueImg;
                        }

                        public String getPropertiesValueName() {
                            return propertiesValueName;
                        }

                        public void setPropertiesValueId(int propertiesValueId) {
                            this.propertiesValueId = propertiesValueId;
                        }

                        public void setPropertiesValueImg(String propertiesValueImg) {
                            this.propertiesValueImg = propertiesValueImg;
                        }

                        public void setPropertiesValueName(String propertiesValueName) {
                            this.propertiesValueName = propertiesValueName;
                        }


                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            // Any field added here must be written at the same position as it is
                            // read in the Parcel constructor, or every later value shifts.
                            dest.writeInt(propertiesValueId);
                            dest.writeString(propertiesValueImg);
                            dest.writeString(propertiesValueName);
                        }
                    }
                }
            }
        }
    }
}
