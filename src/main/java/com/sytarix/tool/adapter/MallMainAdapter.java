/*
 * Shows the mall's product list and grows it page by page. Each row shows the image, title,
 * feature and lowest price with a "from" suffix. appendProducts adds a page to the same list and
 * notifies only the inserted range, so rows already shown stay put. A tap looks up the product at
 * its current adapter position and passes it, with that position, to the ProductClickListener.
 */
package com.sytarix.tool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.data.mall.MallMainEE;
import com.sytarix.tool.listener.ProductClickListener;
import com.sytarix.tool.util.NumberUtil;

import java.util.List;

/**
 * 商城商品列表：图片、名称、特点、最低价；点击整行交给监听器（第二个参数是整行）
 * mall product list: image, title, feature, lowest price; a tap on the row goes to the listener
 * with the row itself as the second view
 */
public class MallMainAdapter extends RecyclerView.Adapter<MallMainAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list; appendProducts grows it in place, so getProducts and the caller see the
     * same items.
     */
    private List<MallMainEE.DataEntity.ProductEntity> products;
    private ProductClickListener clickListener;
    private ImageLoader imageLoader;

    public MallMainAdapter(Context context, List<MallMainEE.DataEntity.ProductEntity> products, ProductClickListener clickListener) {
        this.context = context;
        this.products = products;
        this.clickListener = clickListener;
        imageLoader = App.getInstance().getImageLoader();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_mall_main, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MallMainEE.DataEntity.ProductEntity product = products.get(position);
        imageLoader.displayImage(product.getProductImg(), holder.image);
        holder.title.setText(product.getTitle());
        holder.feature.setText(product.getFeature());
        holder.price.setText(NumberUtil.formatMoney(product.getLowestPrice()) + "起");
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public List<MallMainEE.DataEntity.ProductEntity> getProducts() {
        return products;
    }

    /**
     * 追加一页商品，startIndex 为追加前的条数
     * appends a page of products; startIndex is the count before the append
     */
    public void appendProducts(List<MallMainEE.DataEntity.ProductEntity> list, int startIndex) {
        // startIndex must equal the size before this call; e.g. 20 items plus a page of 10 gives
        // notifyItemRangeInserted(20, 10). Any other value leaves the RecyclerView's idea of the
        // list out of step with the data.
        products.addAll(list);
        notifyItemRangeInserted(startIndex, list.size());
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView title;
        TextView feature;
        TextView price;

        ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
            feature = (TextView) v.findViewById(R.id.feature);
            price = (TextView) v.findViewById(R.id.price);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Only the row has a listener, so v and itemView are the same view here; the
                // product is looked up at tap time from the current position.
                clickListener.onProductClick(v, itemView, products.get(position), position);
            }
        }
    }
}
