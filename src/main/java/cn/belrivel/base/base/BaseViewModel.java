package cn.belrivel.base.base;

import android.content.Context;
import android.databinding.ViewDataBinding;

/**
 * A presenter bound to its screen's data-binding layout. The binding is set before initData().
 */
public abstract class BaseViewModel extends BasePresenter {

    private ViewDataBinding binding;

    public BaseViewModel(Context context) {
        super(context);
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding may never have been set.
        if (binding != null) {
            // Stops the binding observing its variables once the screen is gone.
            binding.unbind();
        }
    }
}
