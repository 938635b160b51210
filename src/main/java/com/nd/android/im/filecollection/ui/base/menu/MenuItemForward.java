/*
 * Menu entry labelled with the forward string; a click passes the entity to the presenter's
 * forward method.
 */
package com.nd.android.im.filecollection.ui.base.menu;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.app.factory.women.voice.R;

public class MenuItemForward extends BaseMenuItem {
    public MenuItemForward(IMenuItemPresenter presenter) {
        super(presenter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.cscollection_forward);
    }

    @Override
    public void onClick(Context context, ICSEntity entity) {
        // The context is ignored; forwarding is entirely the presenter's job.
        mPresenter.forward(entity);
    }
}
