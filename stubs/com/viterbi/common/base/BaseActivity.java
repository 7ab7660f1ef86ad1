package com.viterbi.common.base;

// Stand-in for the maker's app framework (com.viterbi.common), which is not served: a screen base
// on androidx FragmentActivity that sets a layout, binds it and routes clicks to onClickCallback.

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<VB, P extends BasePresenter> extends FragmentActivity implements View.OnClickListener {
    protected VB binding;
    protected Activity mContext = this;

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View v);

    protected void setDataBindingLayout(int layoutId) {
        setContentView(layoutId);
        binding = bind(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        initView();
        bindEvent();
    }

    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    /**
     * Makes the binding named by the owner's first type argument through its static bind(View).
     */
    @SuppressWarnings("unchecked")
    static <VB> VB bind(Object owner, View root) {
        try {
            Class<?> type = (Class<?>) ((ParameterizedType) owner.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return (VB) type.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
