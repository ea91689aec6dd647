/*
 * Base for dialogs whose layout, gravity and size a subclass picks before the dialog is first
 * shown. The chained setters only store values. onCreate, which the platform runs when the dialog
 * is first created, applies them to the window and then calls initView, so lookups in initView
 * find the layout's views.
 */
package com.dalletia.olduserandcompliance.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 无标题的弹窗基类：setView/gravity/width/height 在构造时设置，创建时放入布局、摆好窗口，再调用 initView。
 */
public abstract class BaseDialog extends Dialog {

    private int layoutRes;
    private int gravity = Gravity.CENTER;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Must be called before the dialog is shown, because onCreate passes this id to
     * setContentView; the field is 0 until it is set.
     */
    public BaseDialog setView(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BaseDialog gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialog width(int width) {
        this.width = width;
        return this;
    }

    public BaseDialog height(int height) {
        this.height = height;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, so this call must stay ahead
        // of the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            // A transparent background drops the theme's insets, so width and height apply as given.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            window.setLayout(width, height);
        }
        initView();
    }

    /**
     * 布局已放入，在这里查找控件
     */
    protected abstract void initView();

    /**
     * The result is cast to whatever type the caller assigns it to; a view of another type throws
     * ClassCastException there.
     */
    protected <T extends View> T getView(int id) {
        return findViewById(id);
    }
}
