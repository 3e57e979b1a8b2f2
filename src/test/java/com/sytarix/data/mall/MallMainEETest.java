package com.sytarix.data.mall;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A product from the list reply reaches CommodityDetails through an intent with all it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MallMainEETest {

    @Test
    public void productKeepsFormatsAndLowestPriceThroughAParcel() {
        String json = "{code:0,token:'t',data:{product:[{productId:3,title:'T',productImg:'i',detailUrlApp:'u',lowestPrice:9.5,"
                + "lowsPriceFormat:{propertyValueCombine:'1-4',cDisplay:1,price:9.5},"
                + "format:[{formatId:7,formatName:'F',price:12,discountPrice:9.5,stock:2,cDisplay:1,propertyValueCombine:'1-4'}],"
                + "properties:[{propertiesId:1,propertiesName:'P',propertiesValues:[{propertiesValueId:4,propertiesValueName:'V'}]}]}]}}";
        MallMainEE.DataEntity.ProductEntity product = new Gson().fromJson(json, MallMainEE.class).getData().getProduct().get(0);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(product, 0);
        parcel.setDataPosition(0);
        MallMainEE.DataEntity.ProductEntity copy = parcel.readParcelable(MallMainEE.DataEntity.ProductEntity.class.getClassLoader());
        parcel.recycle();

        assertEquals(3, copy.getProductId());
        assertEquals("1-4", copy.getLowsPriceFormat().getPropertyValueCombine());
        assertEquals(9.5f, copy.getLowsPriceFormat().getPrice(), 0f);
        assertEquals(7, copy.getFormat().get(0).getFormatId());
        assertEquals(2, copy.getFormat().get(0).getStock());
        assertEquals("V", copy.getProperties().get(0).getPropertiesValues().get(0).getPropertiesValueName());
    }
}
