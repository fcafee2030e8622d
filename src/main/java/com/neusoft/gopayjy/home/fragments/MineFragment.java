/*
 * Shows the account state on the Mine tab and wires its rows. The name opens login only when
 * signed out, the messages row goes through HomeActivity.executeFunc, and the password entry opens
 * through LoginManager.run. Logout clears LoginModel, then broadcasts an action limited to this
 * app's package. setData reads LoginModel each time it runs, both from onViewCreated and from the
 * pager adapter's update. setMsgBadge mirrors one count on the row and on the tab's dot.
 */
package com.neusoft.gopayjy.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.function.account.LoginActivity;
import com.neusoft.gopayjy.function.account.LoginAgent;
import com.neusoft.gopayjy.function.account.LoginManager;
import com.neusoft.gopayjy.function.account.LoginModel;
import com.neusoft.gopayjy.home.HomeActivity;
import com.neusoft.gopayjy.insurance.InsurancePwdEntryActivity;

/**
 * The Mine tab: the account's name (or a login entry), the messages with their unread count, the
 * pay-password entry and logout.
 */
public class MineFragment extends Fragment {

    /**
     * These stay null until onCreateView runs; setData and setMsgBadge return early while they
     * are.
     */
    private TextView textViewName;
    private TextView textViewMsgBadge;
    private View buttonLogout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        textViewName = (TextView) view.findViewById(R.id.textViewName);
        textViewMsgBadge = (TextView) view.findViewById(R.id.textViewMsgBadge);
        buttonLogout = view.findViewById(R.id.buttonLogout);

        // When signed in, tapping the name does nothing.
        textViewName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginModel.hasLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        view.findViewById(R.id.layoutMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).executeFunc("1", "71", getString(R.string.mine_message));
            }
        });
        view.findViewById(R.id.layoutPwdEntry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen starts from the agent's execute, so whether and when it opens is left
                // to LoginManager.run.
                LoginManager.run(getActivity(), new LoginAgent() {
                    @Override
                    public void execute() {
                        startActivity(new Intent(getActivity(), InsurancePwdEntryActivity.class));
                    }
                });
            }
        });
        buttonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs before the broadcast, so anything reacting to the broadcast reads
                // the signed-out model.
                LoginModel.Instance(getActivity()).logout();
                // setPackage restricts delivery to receivers in this app's package.
                getActivity().sendBroadcast(new Intent("MAINACTIVITY_LOGOUT_ACTION").setPackage(getActivity().getPackageName()));
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because the views now exist; called earlier, setData would return without
        // doing anything.
        setData();
    }

    /** Shows the signed-in account, or the login entry (and no unread count) when signed out. */
    public void setData() {
        if (textViewName == null) {
            return;
        }
        if (LoginModel.hasLogin()) {
            String name = LoginModel.getLoginName();
            // An empty name falls back to the login account.
            textViewName.setText(StrUtil.isNotEmpty(name) ? name : LoginModel.getLoginAccount());
            buttonLogout.setVisibility(View.VISIBLE);
        } else {
            textViewName.setText(R.string.mine_login);
            buttonLogout.setVisibility(View.GONE);
            // Signed in, the count is left as it was; signed out, a count of 0 hides both the row
            // badge and the tab dot.
            setMsgBadge(0);
        }
    }

    /** The unread message count, on the messages row and as the Mine tab's badge dot. */
    public void setMsgBadge(int count) {
        if (textViewMsgBadge == null) {
            return;
        }
        // For example, a count of 3 shows "3" and turns the tab dot on; 0 hides both.
        textViewMsgBadge.setText(String.valueOf(count));
        textViewMsgBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        ((HomeActivity) getActivity()).toggleTabBadge(HomeActivity.MAIN_TAB_POS_MINE, count > 0);
    }
}
