/*
 * Binds the product-page template layout: the root LinearLayout, one plain LinearLayout and twelve
 * nested bindings for its included sections. bind finds each section by id under the root and
 * passes it to that section's own bind, and inflate builds the tree before calling bind. None of
 * the lookups is checked here, so a missing id reaches the nested bind as null.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;

import com.ch999.product.R;

/** Binding of R.layout.fragment_product_detail_product_temp, written by hand like the generated ones. */
public final class FragmentProductDetailProductTempBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ItemProductDetailAdvertisementBinding firstStubAdvertisement;
  public final LayoutProductPriceAndTagBinding modulePriceAndTag;
  /**
   * The only section kept as a bare view rather than a nested binding, so callers reach its
   * children themselves.
   */
  public final LinearLayout offersLayout;
  public final ItemProductDetailProductInfoBinding productInfo;
  public final ItemProductDetailUsedProductBinding llUsedProduct;
  public final ItemProductDetailChosenBinding llChosen;
  /**
   * addressInfoLayout and extraInfoLayout share one binding type but wrap two different includes,
   * so each must stay paired with its own id in bind.
   */
  public final ItemProductDetailClickLabelMultipleNormalBinding addressInfoLayout;
  public final ItemProductDetailClickLabelMultipleNormalBinding extraInfoLayout;
  public final LayoutProductComboBinding llProductCombo;
  public final ItemProductDetailBrandZoneBinding productBrandZone;
  public final ItemProductRecommandFittingsBinding llRecommendFittings;
  public final PdBdLoadImageViewBinding pdBdLoadImageView;
  public final ViewUserAgreementRefuseBinding viewUserAgreementRefuse;

  /**
   * The fields are public final and set only here, so a binding never points at a different view
   * after bind.
   */
  private FragmentProductDetailProductTempBinding(LinearLayout rootView, ItemProductDetailAdvertisementBinding firstStubAdvertisement, LayoutProductPriceAndTagBinding modulePriceAndTag, LinearLayout offersLayout, ItemProductDetailProductInfoBinding productInfo, ItemProductDetailUsedProductBinding llUsedProduct, ItemProductDetailChosenBinding llChosen, ItemProductDetailClickLabelMultipleNormalBinding addressInfoLayout, ItemProductDetailClickLabelMultipleNormalBinding extraInfoLayout, LayoutProductComboBinding llProductCombo, ItemProductDetailBrandZoneBinding productBrandZone, ItemProductRecommandFittingsBinding llRecommendFittings, PdBdLoadImageViewBinding pdBdLoadImageView, ViewUserAgreementRefuseBinding viewUserAgreementRefuse) {
    this.rootView = rootView;
    this.firstStubAdvertisement = firstStubAdvertisement;
    this.modulePriceAndTag = modulePriceAndTag;
    this.offersLayout = offersLayout;
    this.productInfo = productInfo;
    this.llUsedProduct = llUsedProduct;
    this.llChosen = llChosen;
    this.addressInfoLayout = addressInfoLayout;
    this.extraInfoLayout = extraInfoLayout;
    this.llProductCombo = llProductCombo;
    this.productBrandZone = productBrandZone;
    this.llRecommendFittings = llRecommendFittings;
    this.pdBdLoadImageView = pdBdLoadImageView;
    this.viewUserAgreementRefuse = viewUserAgreementRefuse;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentProductDetailProductTempBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment waits; attachToParent true with a null
    // parent makes addView throw.
    android.view.View root = inflater.inflate(R.layout.fragment_product_detail_product_temp, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so these ids must be unique across the
   * whole template.
   */
  public static FragmentProductDetailProductTempBinding bind(android.view.View root) {
    // Arguments must follow the constructor's parameter order; the two label sections have the
    // same type, so swapping their lookups would still compile and bind each field to the other's
    // view. The root cast throws ClassCastException when the layout's root is not a LinearLayout.
    return new FragmentProductDetailProductTempBinding((LinearLayout) root,
        ItemProductDetailAdvertisementBinding.bind(root.findViewById(R.id.first_stub_advertisement)),
        LayoutProductPriceAndTagBinding.bind(root.findViewById(R.id.module_price_and_tag)),
        (LinearLayout) root.findViewById(R.id.offers_layout),
        ItemProductDetailProductInfoBinding.bind(root.findViewById(R.id.product_info)),
        ItemProductDetailUsedProductBinding.bind(root.findViewById(R.id.ll_used_product)),
        ItemProductDetailChosenBinding.bind(root.findViewById(R.id.ll_chosen)),
        ItemProductDetailClickLabelMultipleNormalBinding.bind(root.findViewById(R.id.address_info_layout)),
        ItemProductDetailClickLabelMultipleNormalBinding.bind(root.findViewById(R.id.extra_info_layout)),
        LayoutProductComboBinding.bind(root.findViewById(R.id.ll_product_combo)),
        ItemProductDetailBrandZoneBinding.bind(root.findViewById(R.id.product_brand_zone)),
        ItemProductRecommandFittingsBinding.bind(root.findViewById(R.id.ll_recommend_fittings)),
        PdBdLoadImageViewBinding.bind(root.findViewById(R.id.pd_bd_load_image_view)),
        ViewUserAgreementRefuseBinding.bind(root.findViewById(R.id.view_user_agreement_refuse)));
  }
}
