/*
 * Dagger factory that produces the feedback presenter by asking FeedbackActivityModule for one. It
 * refuses a null result, so callers receive a presenter or an exception.
 */
package com.nd.android.sdp.userfeedback.di.module;

import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackActivityModule_PresenterFactory implements Factory<FeedbackActivityPresenter> {
  private final FeedbackActivityModule module;

  public FeedbackActivityModule_PresenterFactory(FeedbackActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FeedbackActivityPresenter get() {
    // Each get() calls presenter() again, which builds a new FeedbackActivityPresenterImpl. A null
    // from the module raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.presenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackActivityPresenter> create(FeedbackActivityModule module) {
    return new FeedbackActivityModule_PresenterFactory(module);
  }
}
