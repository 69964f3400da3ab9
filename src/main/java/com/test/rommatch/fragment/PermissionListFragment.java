/*
 * Builds its rows from the arguments, either a whole list or a single permission type, and shows
 * them in a RecyclerView whose adapter shares the same ArrayList; updating state in place and
 * notifying the adapter is enough to redraw. resetState runs on view creation and on every
 * onResume, so coming back from a settings page refreshes each row. The repair button collects the
 * rows not yet enabled and hands them to RomPermissionManager, which opens their pages one after
 * another and reports back through a CallbackForwarder. Repair and close both expect the host to
 * be a PermissionListActivity.
 */
package com.test.rommatch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionChecker2;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.adapters.PermissionListAdapter;
import com.test.rommatch.dialog.PermissionRetainDialog;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.PermissionListHelper;
import com.test.rommatch.util.PrefStore;
import com.test.rommatch.util.RomPermissionManager;

import java.util.ArrayList;

/**
 * 权限列表 Fragment：列出要开启的权限及其状态，一键修复依次打开各权限的设置页
 */
public class PermissionListFragment extends Fragment {

    private static final String ARG_TYPE = "permission_type";
    private static final String ARG_LIST = "permission_list";
    private static final String ARG_BOTTOM_LINE = "show_bottom_line";

    /**
     * Shared with the adapter by reference; it is filled in onCreate, and afterwards only its
     * items' state changes.
     */
    private final ArrayList<AutoPermission> permissions = new ArrayList<>();
    private boolean showBottomLine;
    private PermissionListAdapter adapter;

    /**
     * 只列一项权限
     */
    public static PermissionListFragment newInstanceWithIndex(int type, boolean showBottomLine) {
        PermissionListFragment fragment = new PermissionListFragment();
        Bundle args = new Bundle();
        // onCreate treats type 0 as no type, so passing 0 here yields an empty list.
        args.putInt(ARG_TYPE, type);
        args.putBoolean(ARG_BOTTOM_LINE, showBottomLine);
        fragment.setArguments(args);
        return fragment;
    }

    public static PermissionListFragment newInstanceWithList(ArrayList<AutoPermission> list, boolean showBottomLine) {
        PermissionListFragment fragment = new PermissionListFragment();
        Bundle args = new Bundle();
        // If both keys were present, onCreate would take the list and ignore the type.
        args.putParcelableArrayList(ARG_LIST, list);
        args.putBoolean(ARG_BOTTOM_LINE, showBottomLine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Cleared so the rows come only from the current arguments.
        permissions.clear();
        if (args != null) {
            showBottomLine = args.getBoolean(ARG_BOTTOM_LINE);
            ArrayList<AutoPermission> list = args.getParcelableArrayList(ARG_LIST);
            // The type path runs only when no list was stored and the type is non-zero; getInt
            // returns 0 for a missing key, so a missing type adds nothing.
            if (list != null) {
                permissions.addAll(list);
            } else if (args.getInt(ARG_TYPE) != 0) {
                permissions.add(PermissionListHelper.createPermission(args.getInt(ARG_TYPE)));
            }
        }
        // Runs on every onCreate, so the count also grows when the system re-creates the fragment,
        // not only when the user opens the page.
        PrefStore.increaseLaunchCount();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_list, container, false);
        RecyclerView list = view.findViewById(R.id.permission_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter gets the same list instance, so changes from resetState show after
        // notifyDataSetChanged.
        adapter = new PermissionListAdapter(permissions, showBottomLine);
        list.setAdapter(adapter);
        view.findViewById(R.id.one_key_repair).setOnClickListener(v -> startRepair());
        view.findViewById(R.id.close_iv).setOnClickListener(v -> onCloseClick());
        // The adapter exists by now, so this first refresh also notifies it.
        resetState();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        resetState();
    }

    /**
     * 按本机实际授权刷新各项状态
     */
    public void resetState() {
        // Returns early when detached, because the state query needs a Context.
        if (getContext() == null) {
            return;
        }
        for (AutoPermission permission : permissions) {
            // 状态值 3 表示已授权
            boolean granted = PermissionChecker2.queryState(getContext(), permission.getType(), 1) == 3;
            // Maps the query result to 1 for granted and 0 for anything else; for example, a query
            // result of 3 gives 1 and a result of 2 gives 0.
            permission.setState(granted ? 1 : 0);
        }
        // adapter is still null when this runs before onCreateView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty list counts as all enabled.
     */
    private boolean allEnabled() {
        for (AutoPermission permission : permissions) {
            if (!permission.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 一键修复：展示进度页，依次打开未开启权限的设置页，全部处理后带结果关闭
     */
    public void startRepair() {
        // Repair needs a PermissionListActivity for the progress page and the result; under any
        // other host the button does nothing.
        if (!(getActivity() instanceof PermissionListActivity)) {
            return;
        }
        final PermissionListActivity activity = (PermissionListActivity) getActivity();
        ArrayList<AutoPermission> pending = new ArrayList<>();
        for (AutoPermission permission : permissions) {
            if (!permission.isEnabled()) {
                pending.add(permission);
            }
        }
        // Nothing left to repair, so the page closes at once with a positive result.
        if (pending.isEmpty()) {
            activity.finishWithResult(true);
            return;
        }
        // Switches to the progress page before the first settings page opens.
        activity.showProcessFragment();
        // init replaces the manager's stored list with only the pending items and resets its
        // closed flag. The callback refreshes this fragment's rows, then closes with whether every
        // pending permission is granted.
        RomPermissionManager.getInstance().init(activity, pending)
                .requestPermission(activity, new CallbackForwarder(), granted -> {
                    resetState();
                    activity.finishWithResult(granted);
                });
    }

    private void onCloseClick() {
        if (getActivity() == null) {
            return;
        }
        // When every row is enabled (an empty list included), the page closes with true; otherwise
        // a dialog asks the user to stay.
        if (allEnabled()) {
            ((PermissionListActivity) getActivity()).finishWithResult(true);
        } else {
            new PermissionRetainDialog().show(getChildFragmentManager(), "permission_retain");
        }
    }
}
