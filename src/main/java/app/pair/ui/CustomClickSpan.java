/*
 * A clickable text span drawn in bold without an underline; subclasses supply onClick.
 */
package app.pair.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class CustomClickSpan extends ClickableSpan {
  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    ds.setUnderlineText(false);
    ds.setFakeBoldText(true);
  }
}
