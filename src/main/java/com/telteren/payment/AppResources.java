/*
 * Gathers R resource ids into nested holder classes by kind (drawable, layout, menu, string and
 * view), each field a static final copy of the matching R constant, so other code can refer to
 * those ids through one class.
 */
package com.telteren.payment;

public class AppResources {
    public static class DrawableIds {
        public static final int ic_vector_back = R.drawable.ic_vector_back;
    }

    public static class LayoutIds {
        public static final int activity_wallet_list = R.layout.activity_wallet_list,
                layout_toolbar = R.layout.layout_toolbar,
                layout_toolbar_with_elevation = R.layout.layout_toolbar_with_elevation,
                row_item_wallet_list = R.layout.row_item_wallet_list;
    }

    public static class MenuIds {
        public static final int menu_dummy = R.menu.menu_dummy;
    }

    public static class StringIds {
        public static final int tab_wallet = R.string.tab_wallet;
    }

    public static class ViewIds {
        public static final int tvWithdrawMoney = R.id.tvWithdrawMoney;
    }
}
