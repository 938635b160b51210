/*
 * Menu entry labelled with the delete string that hands the chosen entity to the presenter's
 * delete flow.
 */
package com.nd.android.im.filecollection.ui.base.menu;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.app.factory.women.voice.R;

public class MenuItemDelete extends BaseMenuItem {
    public MenuItemDelete(IMenuItemPresenter presenter) {
        super(presenter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.cscollection_delete);
    }

    @Override
    public void onClick(Context context, ICSEntity entity) {
        // The context argument is not used here; all the work is left to the presenter.
        mPresenter.delete(entity);
    }

}
