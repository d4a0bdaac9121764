/*
 * Holds one search answer: the product page with its rows, totals and paging, the gift flag, the
 * category trees for the drawer, the filter, sort and search-type choices, the leaderboard with
 * its layout positions, ads, image filters, second-hand goods and the activity toggle. Most nested
 * beans only expose getters. A few setters (product row fields, value names and ids, sort
 * selection, category parent ids) let client code adjust rows and filters after the answer
 * arrives. Several child-list getters return a new empty ArrayList instead of null, so callers can
 * loop without checks, but additions to that empty list are not kept. isEmpty treats a missing
 * product block or a missing row list as no page.
 */
package com.ch999.product.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the product search (products/search/v1) and of the search by image.
 */
public class ProducListSearchEntity {
    /**
     * Null when the answer has no product block; isEmpty checks this before reading the row list.
     */
    private ProductBean product;
    /**
     * Read through isHasGift; false by default.
     */
    private boolean hasGift;
    private List<RecommendCateBean> recommendCate;
    private List<CateBean> cate;
    /**
     * Same CateBean shape as cate but held as its own list, so the two trees never share entries
     * unless the same objects are put in both.
     */
    private List<CateBean> sellPadCate;
    /**
     * Elements are held as plain Object, so this class fixes no shape for them.
     */
    private List<Object> analyzer;
    private List<ModelListBean> modelList;
    private ArrayList<ScreeningBean> screening;
    private ArrayList<SortBean> sort;
    private ArrayList<SearchTypes> searchTypes;
    /**
     * The card itself; LayoutBean.getLeaderboardPosition gives its place and
     * LeaderBoard.isDataNotEmpty tells whether it has rows.
     */
    private LeaderBoard leaderBoard;
    private LayoutBean layout;
    private List<AdvertisementsBean> advertisements;
    private List<ImageScreenBean> imageScreen;
    private List<SecondDiscountGoodBean> secondDiscountGood;
    /**
     * May be null; when present, its isEmpty tells whether both toggle texts are missing.
     */
    private ScreeningActivity screeningActivity;

    public ArrayList<ScreeningBean> getScreening() {
        return screening;
    }

    public ArrayList<SortBean> getSort() {
        return sort;
    }

    public ArrayList<SearchTypes> getSearchTypes() {
        return searchTypes;
    }

    public LeaderBoard getLeaderBoard() {
        return leaderBoard;
    }

    public LayoutBean getLayout() {
        return layout;
    }

    public List<AdvertisementsBean> getAdvertisements() {
        return advertisements;
    }

    public List<ImageScreenBean> getImageScreen() {
        return imageScreen;
    }

    public List<SecondDiscountGoodBean> getSecondDiscountGood() {
        return secondDiscountGood;
    }

    public ScreeningActivity getScreeningActivity() {
        return screeningActivity;
    }

    public List<RecommendCateBean> getRecommendCate() {
        return recommendCate;
    }

    public List<CateBean> getCate() {
        return cate;
    }

    public List<CateBean> getSellPadCate() {
        return sellPadCate;
    }

    public List<Object> getAnalyzer() {
        return analyzer;
    }

    public List<ModelListBean> getModelList() {
        return modelList;
    }


    public ProductBean getProduct() {
        return product;
    }

    public boolean isHasGift() {
        return hasGift;
    }

    /** No product page at all. */
    public boolean isEmpty() {
        // Example: a product block with porductList null gives true, but an empty list of size 0
        // gives false, so no page and a page with no rows are told apart.
        return product == null || product.getPorductList() == null;
    }

    /** The page of products found. */
    public static class ProductBean {
        private ArrayList<PorductListEntity> porductList;
        private int totalCount;
        private int style;
        /**
         * Read through isGuessLike; false by default.
         */
        private boolean guessLike;
        /**
         * Paging values as received; nothing in this class compares maxPage with currentPage.
         */
        private int maxPage;
        private int currentPage;

        public int getMaxPage() {
            return maxPage;
        }

        /** The page of the answer (1 for a new search). */
        public int getCurrentPage() {
            return currentPage;
        }

        public int getStyle() {
            return style;
        }

        public boolean isGuessLike() {
            return guessLike;
        }

        public ArrayList<PorductListEntity> getPorductList() {
            return porductList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /** One product of the list. */
        public static class PorductListEntity {
            private String id;
            private String ppid;
            private String name;
            private String price;
            /**
             * Only a setter exists for it here; ProductStatusBean carries the ppid it belongs to.
             */
            private ProductStatusBean productStatusV2;
            /**
             * Read through isSoldFlag; there is no setter.
             */
            private boolean soldFlag;
            private String mainImageMark;
            private List<String> hintTags;
            private String priceText;
            private String imagePath;
            private String productStatus;
            private String stockName;
            private boolean recommendShow;
            /**
             * Getter and setter pass the same reference through, so a row can carry an ad bean set
             * by client code.
             */
            private SearchAdvertiseBean searchAdvertiseBean;
            /**
             * Set and read as a reference; null until given.
             */
            private StockShopItemBean stockShop;

            public void setRecommendShow(boolean recommendShow) {
                this.recommendShow = recommendShow;
            }

            public SearchAdvertiseBean getSearchAdvertiseBean() {
                return searchAdvertiseBean;
            }

            public void setSearchAdvertiseBean(SearchAdvertiseBean searchAdvertiseBean) {
                this.searchAdvertiseBean = searchAdvertiseBean;
            }

            public StockShopItemBean getStockShop() {
                return stockShop;
            }

            public void setStockShop(StockShopItemBean stockShop) {
                this.stockShop = stockShop;
            }

            public boolean isSoldFlag() {
                return soldFlag;
            }

            public String getMainImageMark() {
                return mainImageMark;
            }

            public void setMainImageMark(String mainImageMark) {
                this.mainImageMark = mainImageMark;
            }

            public List<String> getHintTags() {
                return hintTags;
            }

            public void setHintTags(List<String> hintTags) {
                this.hintTags = hintTags;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getPriceText() {
                return priceText;
            }

            public void setPriceText(String priceText) {
                this.priceText = priceText;
            }

            public String getProductStatus() {
                return productStatus;
            }

            public void setProductStatus(String productStatus) {
                this.productStatus = productStatus;
            }

            public String getStockName() {
                return stockName;
            }

            public void setStockName(String stockName) {
                this.stockName = stockName;
            }


            public String getId() {
                return id;
            }

            public String getPpid() {
                return ppid;
            }

            public String getName() {
                return name;
            }

            /**
             * LeaderBoard.convert calls this to put the board title on a new row, so a leaderboard
             * row is a PorductListEntity with only its name set.
             */
            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProductStatusV2(ProductStatusBean productStatusV2) {
                this.productStatusV2 = productStatusV2;
            }

            /** The best discount and status of a ppid (nc/products/getBestDiscount/v1). */
            public static class ProductStatusBean {
                private String ppid;

                public String getPpid() {
                    return ppid;
                }
            }
        }
    }

    /** A second-hand product of the warehouse row. */
    public static class SecondDiscountGoodBean {
        private int id;
        /**
         * Has a setter, like PorductListEntity.mainImageMark, so the mark can be replaced after
         * the answer arrives.
         */
        private String mainImageMark;

        public int getId() {
            return id;
        }

        public String getMainImageMark() {
            return mainImageMark;
        }

        public void setMainImageMark(String mainImageMark) {
            this.mainImageMark = mainImageMark;
        }
    }

    /** An ad of the promo row. */
    public static class AdvertisementsBean {
        private String imagePath;
        private String link;

        public String getImagePath() {
            return imagePath;
        }

        public String getLink() {
            return link;
        }
    }

    /** Where the leaderboard sits in the list (-1: none). */
    public static class LayoutBean {
        /**
         * Read through getLeaderboardPosition and used together with getLeaderBoard, which holds
         * the card's content.
         */
        private int leaderboardPosition;
        /** Rows after which the second-hand / new goods strip goes (0: none). */
        private int secondPosition;
        /**
         * Read through getBargainPosition; 0 when not set.
         */
        private int bargainPosition;

        public int getSecondPosition() {
            return secondPosition;
        }

        public int getBargainPosition() {
            return bargainPosition;
        }

        public int getLeaderboardPosition() {
            return leaderboardPosition;
        }
    }

    /** A search type of the type switch. */
    public static class SearchTypes {
        private String name;
        /**
         * Kept as a string, the same form as ProSearchFilterBean.searchType, so a chosen type can
         * be handed on without conversion.
         */
        private String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    /** A screening (filter) with its values; the synthetic second-hand model entry is marked. */
    public static class ScreeningBean {
        private int id;
        private String name;
        /**
         * Read only through isSHModel, which also accepts the name match.
         */
        private boolean shModel;
        private List<ValueBean> value;

        public int getId() {
            return id;
        }

        /**
         * Example: id 12 gives "12"; an unset id gives "0", never null.
         */
        public String getIdStr() {
            return String.valueOf(id);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /** The second-hand model entry: marked by the server or the "机型" entry the list adds. */
        public boolean isSHModel() {
            // The match is exact and works on a null name: null gives false, and a name with extra
            // spaces gives false unless shModel is true.
            return shModel || "机型".equals(name);
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public void setValue(List<ValueBean> value) {
            this.value = value;
        }

        /** A value of a screening. */
        public static class ValueBean {
            private String id;
            private String name;
            /**
             * Has no setter; getBean copies it so a copy keeps its parent.
             */
            private String parentId;
            /**
             * Has a setter, so client code can record the value's place in a list.
             */
            private int posationToList;

            /**
             * Leaves every field at null or 0; the two-argument form sets id and name only.
             */
            public ValueBean() {
            }

            public ValueBean(String id, String name) {
                this.id = id;
                this.name = name;
            }

            /** A copy of the value. */
            public static ValueBean getBean(ValueBean bean) {
                // Copies all four fields into a new ValueBean, so changing the copy's id, name or
                // position leaves the original as it was. bean must not be null, since bean.id is
                // read at once, and the strings are shared references.
                ValueBean copy = new ValueBean(bean.id, bean.name);
                copy.parentId = bean.parentId;
                copy.posationToList = bean.posationToList;
                return copy;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getParentId() {
                return parentId;
            }

            public int getPosationToList() {
                return posationToList;
            }

            public void setPosationToList(int posationToList) {
                this.posationToList = posationToList;
            }
        }
    }

    /** A second-hand model group. */
    public static class ModelListBean {
        private int id;
        private String name;
        private List<BrandsBean> brands;

        /**
         * Returns field id under the name categoryId; getCategoryName does the same for name.
         */
        public int getCategoryId() {
            return id;
        }

        public String getCategoryName() {
            return name;
        }

        public List<BrandsBean> getBrands() {
            // A null brands field gives a new empty list on each call, so adding to that result
            // does not reach this bean.
            return brands == null ? new ArrayList<>() : brands;
        }

        /** A brand of the group with its models (hspid). */
        public static class BrandsBean {
            private String id;
            private String name;
            private List<ScreeningBean.ValueBean> models;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ScreeningBean.ValueBean> getModels() {
                // Same rule as getBrands: a null models field yields a new empty list, not a
                // stored one.
                return models == null ? new ArrayList<>() : models;
            }
        }
    }

    /** An image filter (brand or value) of the promo row. */
    public static class ImageScreenBean {
        /**
         * An int category id, 0 when unset.
         */
        private int cid;
        private String name;
        /**
         * Either value may be null; brandValue and screntValue use the same ValueBean type as the
         * screenings.
         */
        private ScreeningBean.ValueBean brandValue;
        private ScreeningBean.ValueBean screntValue;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public ScreeningBean.ValueBean getBrandValue() {
            return brandValue;
        }

        public ScreeningBean.ValueBean getScrentValue() {
            return screntValue;
        }
    }

    /** A recommended category chip. */
    public static class RecommendCateBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** A category of the category drawer, with up to four levels of children. */
    public static class CateBean {
        private int id;
        private String name;
        /**
         * A string in the same form as ProSearchFilterBean.searchType.
         */
        private String searchType;
        /**
         * Only a setter exists here, so client code can mark a category after the answer arrives.
         */
        private boolean first;
        private List<ChildrenBean> children;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSearchType() {
            return searchType;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public List<ChildrenBean> getChildren() {
            // A null children field gives a new empty list each call, so changes to that result
            // are lost.
            return children == null ? new ArrayList<>() : children;
        }

        /** A sub-category. */
        public static class ChildrenBean {
            private int id;
            private String name;
            /**
             * 0 until set; the setter lets client code link a child to its parent's id.
             */
            private int parentId;
            /**
             * Each child holds its own children list, which is how deeper levels nest.
             */
            private List<ChildrenBean> children;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public int getParentId() {
                return parentId;
            }

            public List<ChildrenBean> getChildren() {
                // Same rule as CateBean.getChildren: a null field yields a new empty list on each
                // call.
                return children == null ? new ArrayList<>() : children;
            }
        }
    }

    /** The sorts offered; a sort item cycles through its orders. */
    public static class SortBean {
        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private int id;
            private String name;
            private String fullName;
            /**
             * The orders the item cycles through; this bean keeps no index into them, so the
             * current position is not stored here.
             */
            private List<Integer> order;
            /**
             * Has a setter, so client code can move the selection between items.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getFullName() {
                return fullName;
            }

            public List<Integer> getOrder() {
                return order;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }

    /** The activity filter toggle of the results. */
    public static class ScreeningActivity {
        private String frontText;
        private String backText;
        private String selectedImg;
        private boolean selected;

        public boolean isEmpty() {
            // True only when both texts are null; an empty string counts as present, and
            // selectedImg and selected are ignored. Example: frontText "" and backText null gives
            // false.
            return frontText == null && backText == null;
        }

        public String getFrontText() {
            return frontText;
        }

        public String getBackText() {
            return backText;
        }

        public String getSelectedImg() {
            return selectedImg;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
