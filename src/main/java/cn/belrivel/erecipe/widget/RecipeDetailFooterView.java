/*
 * Footer for the recipe steps list that shows a horizontal strip of related recipes. init inflates
 * its layout and adds it as the single child. setOtherRecipes later makes the title and list
 * visible and passes the list to the adapter.
 */
package cn.belrivel.erecipe.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.adapter.ERecipeOtherAboutAdapter;
import cn.belrivel.erecipe.entity.OtherAboutRecipe;

import java.util.List;

public class RecipeDetailFooterView extends FrameLayout {

    private TextView tvOtherRecipes;
    private RecyclerView otherRecipesRecyclerView;
    private ERecipeOtherAboutAdapter otherAboutAdapter;
    private FrameLayout flRecipeAd;
    private static final String TAG = "InformationAd";

    public RecipeDetailFooterView(Context context) {
        this(context, null);
    }

    public RecipeDetailFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecipeDetailFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without a parent and then attached with addView, so layout_ attributes on the
        // XML root are not applied here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.erecipe_layout_detail_footer, null, false);
        tvOtherRecipes = view.findViewById(R.id.tvOtherRecipes);

        otherRecipesRecyclerView = view.findViewById(R.id.otherRecipesRecyclerView);
        flRecipeAd = view.findViewById(R.id.flRecipeAd);
        // Nested scrolling is off so the horizontal strip does not take part in the outer vertical
        // list's scrolling.
        otherRecipesRecyclerView.setNestedScrollingEnabled(false);
        otherRecipesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        otherAboutAdapter = new ERecipeOtherAboutAdapter(getContext());
        otherRecipesRecyclerView.setAdapter(otherAboutAdapter);

        addView(view);
    }


    public void setOtherRecipes(List<OtherAboutRecipe.ListBean> otherRecipes) {
        // Both views are made visible on each call; the view model calls this only with a
        // non-empty list.
        tvOtherRecipes.setVisibility(VISIBLE);
        otherRecipesRecyclerView.setVisibility(VISIBLE);
        otherAboutAdapter.setNewData(otherRecipes);
    }

    public void destroy() {
    }
}
