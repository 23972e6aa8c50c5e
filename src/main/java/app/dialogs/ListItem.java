/*
 * Models one row of a product list as a closed set of two variants: a ProductItem that wraps a
 * non-null Product, or an AdItem that holds a native ad and a two-argument callback, either of
 * which may be null. Because the constructor is private, only the nested classes can extend
 * ListItem, so callers can branch on just these two subtypes. Both variants compare and hash by
 * their fields, so two items with equal contents are equal.
 */
package app.dialogs;

import com.google.android.gms.ads.nativead.NativeAd;

import app.radio.Product;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * An entry of a product list: either a product or an ad.
 */
public abstract class ListItem {

    private ListItem() {
    }

    public static final class ProductItem extends ListItem {
        private final Product product;

        public ProductItem(final Product product) {
            super();
            // Throws at construction when product is null, so getProduct, equals and hashCode
            // never see a null product.
            Intrinsics.checkNotNullParameter(product, "product");
            this.product = product;
        }

        public final Product getProduct() {
            return this.product;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ProductItem)) return false;

            if (!Intrinsics.areEqual(this.product, ((ProductItem) o).product)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.product.hashCode();
        }

        @Override
        public String toString() {
            return "ProductItem(product=" + this.product + ")";
        }
    }

    public static final class AdItem extends ListItem {
        private final NativeAd ad;
        private final Function2 fakeAdCallback;

        /**
         * Unlike ProductItem, neither argument is checked, so both fields may be null and the
         * methods below allow for that.
         */
        public AdItem(final NativeAd ad, final Function2 fakeAdCallback) {
            super();
            this.ad = ad;
            this.fakeAdCallback = fakeAdCallback;
        }

        public final NativeAd getAd() {
            return this.ad;
        }

        public final Function2 getFakeAdCallback() {
            return this.fakeAdCallback;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AdItem)) return false;

            if (!Intrinsics.areEqual(this.ad, ((AdItem) o).ad)) return false;
            if (!Intrinsics.areEqual(this.fakeAdCallback, ((AdItem) o).fakeAdCallback))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A null field hashes as 0, and equals treats two nulls as equal; e.g. a null ad with
            // a callback whose hash is 7 gives 0 * 31 + 7 = 7.
            return (((this.ad == null ? 0 : this.ad.hashCode()) * 31) + (this.fakeAdCallback == null ? 0 : this.fakeAdCallback.hashCode()));
        }

        @Override
        public String toString() {
            return "AdItem(ad=" + this.ad + ", fakeAdCallback=" + this.fakeAdCallback + ")";
        }
    }
}
