/*
 * Shows the logged-in user's name, hands the stored paid orders to another screen, and logs out.
 */
package com.valsavia.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valsavia.stock.db.SucOrderDb;
import com.valsavia.stock.db.UserDb;

/**
 * 我的 tab: the username, the user's subscriptions and log out.
 */
public class MineFragment extends XMBFragment {
    @BindView(R.id.tv_username)
    TextView tvUsername;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Needs a stored user, because UserDb.get() returns null when nobody is logged in.
        // MainActivity builds this tab only after its login check passes.
        tvUsername.setText(UserDb.get().getUsername());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.rl_orders)
    public void onOrdersClicked() {
        Intent it = new Intent(getActivity(), PersonalDataActivity.class);
        // The extra may be null when no orders were loaded. The list travels as a Serializable.
        it.putExtra(PersonalDataActivity.ORDERS_KEY, SucOrderDb.get());
        startActivity(it);
    }

    @OnClick(R.id.rl_logout)
    public void onLogoutClicked() {
        // Deletes the stored user and their orders, then finishes back to a fresh login screen.
        LoginActivity.logoutToLoginUI();
    }
}
