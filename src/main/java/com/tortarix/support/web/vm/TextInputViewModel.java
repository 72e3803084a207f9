package com.tortarix.support.web.vm;

import androidx.databinding.ObservableField;

/**
 * Holds a fixed title and an observable content value, so a bound text field tracks edits made to
 * the content.
 */
public class TextInputViewModel {
  private final String title;
  private final ObservableField<String> content;

  public TextInputViewModel(String title, String content) {
    this.title = title;
    this.content = new ObservableField<>(content);
  }

  public String getTitle() {
    return title;
  }

  public ObservableField<String> getContent() {
    return content;
  }
}
