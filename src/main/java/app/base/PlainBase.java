/*
 * Activity base that adds nothing to the locale-aware parent it extends.
 */
package app.base;

import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity;

public class PlainBase extends LocaleAwareCompatActivity {
}
