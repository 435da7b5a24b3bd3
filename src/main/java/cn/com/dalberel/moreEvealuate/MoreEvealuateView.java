/*
 * Turns the presenter's list callbacks into a single call with the loaded page. An implementor
 * only needs onEvaluateLoaded.
 */
package cn.com.dalberel.moreEvealuate;

import java.util.List;

/**
 * A page of reviews as the fragment takes it; the presenter's one-model list is its first item.
 */
public interface MoreEvealuateView extends MoreEvealuateImp {

    void onEvaluateLoaded(MoreEvealuateModel model);

    @Override
    default void success(List<MoreEvealuateModel> models) {
        if (models != null && !models.isEmpty()) {
            onEvaluateLoaded(models.get(0));
        }
    }

    /**
     * Failures are ignored by default.
     */
    @Override
    default void failed(String msg) {
    }
}
