/*
 * Base activity that wires each screen into shared app services and hosts fragment navigation in
 * the R.id.container view. onCreate tints the status bar from the theme, starts the network
 * listener when it is the first live activity, and registers with ActivityManager. onDestroy
 * undoes that registration and stops the listener when this was the last one. Fragments are looked
 * up by a tag derived from their class, so a class already held by the fragment manager is reused
 * rather than instantiated again. Back presses go first to a selected fragment, then to the
 * fragment back stack, then to the system.
 */
package com.framework.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.R;
import com.framework.otto.BusProvider;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.util.NetworkStatusManager;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Plain flag: set and cleared by the register and unregister methods, and read through
     * isShowNetworkPopMenu.
     */
    private boolean showNetworkPopMenu;
    /**
     * Fragment given the first chance at each back press; while it is null, back goes straight to
     * the back stack.
     */
    private BaseFragment mBackHandedFragment;
    private ProgressDialog prDialog;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态条
        initStatusBar(getStatusBarTintColor());
        // One network listener for the app, on the application's context: started with the first
        // activity, stopped with the last (onDestroy).
        if (ActivityManager.getInstance().isEmpty()) {
            NetworkStatusManager.init(getApplicationContext());
        }
        LocalDisplay.init(this);
        // This must come after the isEmpty check above, otherwise even the first activity would
        // never see an empty registry; adding also marks this activity current.
        ActivityManager.getInstance().addActivity(this);
    }

    public void registerNetworkPopMenu() {
        showNetworkPopMenu = true;
    }

    public void unregisterNetworkPopMenu() {
        showNetworkPopMenu = false;
    }

    public boolean isShowNetworkPopMenu() {
        return showNetworkPopMenu;
    }

    /**
     * 设置优先处理返回键的fragment
     */
    public void setSelectedFragment(BaseFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    /**
     * 添加fragment
     *
     * @param cls
     */
    public BaseFragment addFragment(Class<? extends BaseFragment> cls, Bundle bunlde) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        try {
            // A fragment found by tag keeps its existing arguments when it is only shown again.
            BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(getFragmentTag(cls));
            if (fragment == null) {
                fragment = cls.newInstance();
            }
            // An added fragment is just shown; otherwise it gets the bundle and is added without a
            // back stack entry, so pressing back does not undo it.
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                fragment.setArguments(bunlde);
                ft.add(R.id.container, fragment, getFragmentTag(cls));
            }
            // Allowing state loss lets this run after onSaveInstanceState, but then the change may
            // be missing when the activity state is restored.
            ft.commitAllowingStateLoss();
            return fragment;
        } catch (InstantiationException e) {
            // Reflection fails when the class is abstract or lacks an accessible no-argument
            // constructor; the trace is printed and null returned, so callers must handle null.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public BaseFragment replaceFragment(Class<? extends BaseFragment> cls, Bundle bunlde) {
        // Uses the slide animation when the caller names none.
        return replaceFragment(cls, bunlde, Animat.SLDE);
    }

    /**
     * 替换
     *
     * @param cls
     */
    public BaseFragment replaceFragment(Class<? extends BaseFragment> cls, Bundle bunlde, Animat animat) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        try {
            BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(getFragmentTag(cls));
            if (fragment == null) {
                fragment = cls.newInstance();
                // A null bundle leaves arguments unset, and a fragment that is reused never
                // receives the new bundle.
                if (bunlde != null) {
                    fragment.setArguments(bunlde);
                }
            } else {
                // A fragment that is being removed is neither reused nor replaced; null is
                // returned, the same as when creation fails.
                if (fragment.isRemoving()) return null;
            }
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                // NONE and SLDE_UP have no case here, so those transactions run without custom
                // animations.
                switch (animat) {
                    case SLDE:
                        // The first pair animates this transaction; the second pair plays when
                        // back pops it.
                        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                                R.anim.slide_in_left, R.anim.slide_out_right);
                        break;
                    case FADE:
                        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                                R.anim.fade_in, R.anim.fade_out);
                        break;
                }
                ft.replace(R.id.container, fragment, getFragmentTag(cls));
                // The entry is named with the same class tag, which popBackStack(Class) uses to
                // find it.
                ft.addToBackStack(getFragmentTag(cls));
            }
            ft.commitAllowingStateLoss();
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected String getFragmentTag(Class<? extends BaseFragment> cls) {
        // Class.toString gives the kind and fully qualified name, for example "class " plus the
        // package-qualified name, so the tag is unique per class and shared by all its instances.
        return cls.toString();
    }

    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStackImmediate();
    }

    public void popBackStack(Class<? extends BaseFragment> cls) {
        FragmentManager fm = getSupportFragmentManager();
        // Flag 0 pops the entries above the named one and keeps the named entry; if the name is
        // not on the stack, nothing is popped.
        fm.popBackStackImmediate(getFragmentTag(cls), 0);
    }

    public void popToRoot() {
        FragmentManager fm = getSupportFragmentManager();
        // Each immediate pop completes synchronously, so the count shrinks on every pass and the
        // loop ends once the stack is empty.
        while (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
    }

    @Override
    public void onBackPressed() {
        // 如果fragment已处理返回键，则不再继续处理
        if (mBackHandedFragment != null && mBackHandedFragment.onBackPressed()) {
            // nothing;
        } else {
            // Reached only when no fragment consumed the press: one back stack entry is popped,
            // and only an empty stack lets the activity handle back itself.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 初始化沉浸式状态条
     *
     * @param statusbar
     */
    protected void initStatusBar(int statusbar) {
        // A color of 0 skips all tinting, including the translucent window flag.
        if (statusbar != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The translucent flag exists only from KitKat; on older versions the tint manager
                // is set up without it.
                setTranslucentStatus(true, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(statusbar);
        }
    }

    /**
     * 初始化沉浸式导航条
     *
     * @param navigationbar
     */
    protected void initNavigationBar(int navigationbar) {
        if (navigationbar != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The same helper sets the translucent navigation flag here instead of the status
                // flag.
                setTranslucentStatus(true, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setNavigationBarTintColor(navigationbar);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on, int bits) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // Only the given bits are added or cleared; other window flags keep their values.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public int getStatusBarTintColor() {
        TypedValue typedValue = new TypedValue();
        // Reference resolution is on, so a color resource referenced by colorPrimaryDark yields
        // its color value in data.
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.data;
    }

    public void initToolbar(View v) {
        // This runs on every setContentView; a layout without R.id.toolbar leaves the toolbar
        // field unchanged.
        if (v != null && v.findViewById(R.id.toolbar) != null) {
            toolbar = (Toolbar) v.findViewById(R.id.toolbar);
            if (toolbar != null) {
                TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
                // A title id of 0 means there is no title resource, and the layout's own text
                // stays.
                if (title != null && getTitleId() != 0) {
                    title.setText(getTitleId());
                }
                setSupportActionBar(toolbar);
                // The built-in title is hidden so that only the custom toolbar_title view shows
                // text.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public int getActionBarSize() {
        int actionBarSize = 0;
        TypedValue typedValue = new TypedValue();
        int[] actionBarSizeAttr = new int[]{R.attr.actionBarSize};
        int indexOfActionBarSize = 0;
        // typedValue.data is still 0 at this point; -1 is the fallback if actionBarSize has no
        // dimension.
        TypedArray typedArray = obtainStyledAttributes(typedValue.data, actionBarSizeAttr);
        actionBarSize = typedArray.getDimensionPixelSize(indexOfActionBarSize, -1);
        typedArray.recycle();
        return actionBarSize;
    }

    public int getStatusBarSize() {
        int result = 0;
        // The platform's status_bar_height dimension is looked up by name; 0 is returned when it
        // is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected int getScreenHeight() {
        // The content view's height is 0 until the first layout pass, so this is only meaningful
        // after layout.
        return findViewById(android.R.id.content).getHeight();
    }

    public void showProgress(String msg) {
        // While a dialog exists it is reused and only its message changes, so the theme given to
        // the other overload applies only when a dialog is first created.
        if (prDialog == null) {
            prDialog = MsgDialog.progress(this, msg);
            prDialog.setCancelable(false);
        } else {
            prDialog.setMessage(msg);
        }
        prDialog.show();
    }

    public void showProgress(String msg, int theme) {
        if (prDialog == null) {
            prDialog = MsgDialog.progress(this, msg, theme);
            prDialog.setCancelable(false);
        } else {
            prDialog.setMessage(msg);
        }
        prDialog.show();
    }

    public void hideProgress() {
        if (prDialog != null && prDialog.isShowing()) {
            // The field is cleared so the next showProgress builds a fresh dialog; a dialog that
            // exists but is not showing is kept.
            prDialog.dismiss();
            prDialog = null;
        }
    }

    @SuppressWarnings("unchecked")
    public <V> V findView(int id) {
        // Unchecked cast: the caller's target type decides V, and a mismatch shows up as a
        // ClassCastException where the result is assigned.
        return (V) findViewById(id);
    }

    @Override
    public void setTitle(int resId) {
        // Both setTitle overloads write only to the toolbar_title view and never to the activity's
        // own title; without a toolbar the call does nothing.
        if (getToolbar() != null && getToolbar().findViewById(R.id.toolbar_title) != null) {
            ((TextView) getToolbar().findViewById(R.id.toolbar_title)).setText(resId);
        }
    }


    public void setTitle(String title) {
        if (getToolbar() != null && getToolbar().findViewById(R.id.toolbar_title) != null) {
            ((TextView) getToolbar().findViewById(R.id.toolbar_title)).setText(title);
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar is bound after each content change, so getToolbar and setTitle only work
        // once setContentView has run.
        initToolbar(findViewById(android.R.id.content));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar(findViewById(android.R.id.content));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Subclasses with no menu return 0 from getMenuId and get the default handling.
        if (getMenuId() != 0) {
            getMenuInflater().inflate(getMenuId(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    public abstract int getMenuId();

    public abstract int getTitleId();

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this activity current again when the user returns to it from another screen.
        ActivityManager.getInstance().setCurActivity(this);
        // Bus registration follows the visible period, from onResume to onPause, so events posted
        // while paused are not delivered to this activity.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Removing first makes the isEmpty check below count only the remaining activities.
        ActivityManager.getInstance().removeActivity(this);
        unregisterNetworkPopMenu();
        // Dismisses a progress dialog that is still showing before the window goes away.
        hideProgress();
        // Stops the network listener only when no other activity is alive; onCreate starts it again.
        if (ActivityManager.getInstance().isEmpty()) {
            NetworkStatusManager.getInstance().stopListening();
        }
        super.onDestroy();
    }

    public void Toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void CroutonToast(String text) {
        Crouton.makeText(this, text, Style.ALERT).show();
    }

    /**
     * Fragment切换动画
     */
    public static enum Animat {
        /**
         * Only SLDE and FADE select animations in replaceFragment.
         */
        NONE, SLDE, FADE, SLDE_UP
    }

}
