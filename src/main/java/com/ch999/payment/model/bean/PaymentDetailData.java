/*
 * Read-only data for one order at the cashier: the amount to pay, the coin and balance accounts,
 * the pay methods with their instalment stages, a count-down and an optional dialog. Only getters
 * are offered, apart from ItemBean.setSelected, so the chosen stage of an instalment method is the
 * one value the client can change. PaymentMenuAdapter reads each PaymentBean's id, name, selected
 * flag and stages. PaymentPresenter passes the whole object to the view's onPaymentDetailLoaded.
 */
package com.ch999.payment.model.bean;

import java.util.List;

/**
 * The cashier's answer for an order: the amount left to pay after coins and balance, the coin and balance
 * accounts, the pay methods, the count-down tips and an optional server dialog.
 */
public class PaymentDetailData {

    private Dialog dialog;
    private Tips tips;
    private boolean exception;
    private String totalPrice;
    private String originTotalPrice;
    private String subToken;
    private Account coin;
    private Account balance;
    /**
     * The rows for PaymentMenuAdapter; setPayments reads the list's size without a null check, so
     * it expects a non-null list.
     */
    private List<PaymentBean> payment;

    public Dialog getDialog() {
        return dialog;
    }

    public Tips getTips() {
        return tips;
    }

    public boolean isException() {
        return exception;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getOriginTotalPrice() {
        return originTotalPrice;
    }

    public String getSubToken() {
        return subToken;
    }

    public Account getCoin() {
        return coin;
    }

    public Account getBalance() {
        return balance;
    }

    public List<PaymentBean> getPayment() {
        return payment;
    }

    /** A dialog the server asks to show instead of the cashier; confirming opens its link. */
    public static class Dialog {
        private String text;
        private String link;

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }
    }

    /** The pay count-down: text with a {time} placeholder, seconds left. */
    public static class Tips {
        private boolean needDisplay;
        /**
         * Seconds kept as text, while TimeRemainView.setCountdown takes a Long, so the value has
         * to be parsed before it can start the count.
         */
        private String totalSecond;
        private String text;
        private String countDownTip;

        public boolean isNeedDisplay() {
            return needDisplay;
        }

        public String getTotalSecond() {
            return totalSecond;
        }

        public String getText() {
            return text;
        }

        public String getCountDownTip() {
            return countDownTip;
        }
    }

    /** Coins or balance: what the user holds and what this payment uses of it. */
    public static class Account {
        /**
         * Doubles, the same type as the coin and balance amounts that PaymentPresenter sends.
         */
        private double total;
        private double used;
        private boolean show;

        public double getTotal() {
            return total;
        }

        public double getUsed() {
            return used;
        }

        public boolean getShow() {
            return show;
        }
    }

    /**
     * One pay method of the cashier, with its instalment stages in option when it has any.
     */
    public static class PaymentBean {
        /**
         * Compared with PaymentMenuAdapter's WHITE_BILL (6) to find the white bill row.
         */
        private int id;
        private String name;
        private boolean support;
        /**
         * The server's pick; setPayments uses it only when it is given a negative position.
         */
        private boolean selected;
        private String payUrl;
        private boolean paySwitchNew;
        private boolean getPayUrlFlag;
        private boolean installmentFlag;
        /**
         * Null for a method without stages; chosenStage treats a null option or a null stage list
         * as no stage.
         */
        private OptionBean option;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSupport() {
            return support;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public boolean isPaySwitchNew() {
            return paySwitchNew;
        }

        public boolean isGetPayUrlFlag() {
            return getPayUrlFlag;
        }

        public boolean isInstallmentFlag() {
            return installmentFlag;
        }

        public OptionBean getOption() {
            return option;
        }

        /** The stages of an instalment method. */
        public static class OptionBean {
            private String title;
            private String tips;
            private String tips2;
            private List<ItemBean> item;

            public String getTitle() {
                return title;
            }

            public String getTips() {
                return tips;
            }

            public String getTips2() {
                return tips2;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            public static class ItemBean {
                private int id;
                /**
                 * The only field in the class that has a setter; chosenStage shows the title of
                 * the first stage with this flag set.
                 */
                private boolean selected;
                private String title;
                private String description;
                private String tips;
                private boolean freeRate;

                public int getId() {
                    return id;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public String getTitle() {
                    return title;
                }

                public String getDescription() {
                    return description;
                }

                public String getTips() {
                    return tips;
                }

                public boolean isFreeRate() {
                    return freeRate;
                }
            }
        }
    }
}
