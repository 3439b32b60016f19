/*
 * Checks small UI helpers inside the app's Robolectric runner: the age and email input filters,
 * the server birthday format, DiffCallBack's equality rule and how SwipeItemDecorator tracks open
 * rows. Each test calls the helper directly with fixed inputs. Only the swipe test builds Android
 * objects, a RecyclerView over the app context, and it drives the decorator with proxy rows.
 */
package app.pair;

import android.text.SpannableString;
import androidx.recyclerview.widget.RecyclerView;
import app.pair.adapters.decorators.swipe.Swipable;
import app.pair.adapters.decorators.swipe.SwipeItemDecorator;
import app.pair.adapters.new_design.DiffCallBack;
import app.pair.ui.views.text_input_edit_text.AgeInputFilter;
import app.pair.ui.views.text_input_edit_text.EmailInputFilter;
import app.pair.utils.DateFormatter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class UiRulesTest {

    /**
     * Runs the filter over the whole source as if typed into dest, replacing dest[dstart, dend). A
     * null result means the source is kept unchanged, and an empty result means all of it is
     * refused.
     */
    private static String age(String src, String dest, int dstart, int dend) {
        CharSequence r = AgeInputFilter.INSTANCE.filter(src, 0, src.length(), new SpannableString(dest), dstart, dend);
        return r == null ? null : r.toString();
    }

    private static String email(String src) {
        CharSequence r = EmailInputFilter.INSTANCE.filter(src, 0, src.length(), new SpannableString(""), 0, 0);
        return r == null ? null : r.toString();
    }

    @Test
    public void ageFilterKeepsAtMostThreeDigits() {
        assertNull("all accepted: source kept", age("25", "", 0, 0));
        assertEquals("25", age("2a5", "", 0, 0));
        assertEquals("567", age("5678", "", 0, 0));
        // dest "123" already holds three digits and nothing is replaced, so the typed 9 is
        // refused.
        assertEquals("", age("9", "123", 3, 3));
        assertNull("replaced chars free room", age("9", "123", 0, 1));
        // Two digits are already in dest, so only one of "45" fits and the filter trims the source
        // to "4".
        assertEquals("4", age("45", "12", 2, 2));
    }

    @Test
    public void emailFilterDropsLineBreaksAndTabsOnly() {
        assertNull(email("a b@c.d"));
        // Newline, tab and carriage return are removed, while the space in the previous case
        // stays.
        assertEquals("a@bc.d", email("a\n@b\tc\r.d"));
    }

    @Test
    public void birthdayFormatIsServerPattern() {
        int p = R.string.pattern_date_user_birthday_for_server;
        // A time just before midnight still formats to its own day, and the next case shows month
        // and day padded to two digits.
        assertEquals("1999-12-31", DateFormatter.INSTANCE.formatDate(new GregorianCalendar(1999, Calendar.DECEMBER, 31, 23, 59).getTime(), p));
        assertEquals("2000-01-05", DateFormatter.INSTANCE.formatDate(new GregorianCalendar(2000, Calendar.JANUARY, 5, 0, 0).getTime(), p));
    }

    @Test
    public void diffCallBackComparesByEquals() {
        // new String("a") is a distinct object that equals "a", so a true result at (0, 1) shows
        // that the comparison uses equals, not identity.
        DiffCallBack d = new DiffCallBack(Arrays.<Object>asList("a", "b"), Arrays.<Object>asList("b", new String("a"), "c"));
        assertEquals(2, d.getOldListSize());
        assertEquals(3, d.getNewListSize());
        assertTrue(d.areItemsTheSame(0, 1));
        assertTrue(d.areContentsTheSame(0, 1));
        assertFalse(d.areItemsTheSame(0, 0));
        assertFalse(d.areContentsTheSame(1, 2));
    }

    private static Swipable row(String name, List<String> closed) {
        // Each proxy row compares and hashes by identity and gives its name from toString. Its
        // close() appends that name to closed, so the list records which rows the decorator closed
        // and in what order. Any other method answers null.
        return (Swipable) Proxy.newProxyInstance(Swipable.class.getClassLoader(), new Class<?>[]{Swipable.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "equals": return p == a[0];
                case "hashCode": return System.identityHashCode(p);
                case "toString": return name;
                case "close": closed.add(name); return null;
                default: return null;
            }
        });
    }

    @Test
    public void decoratorKeepsOneRowOpen() {
        SwipeItemDecorator deco = new SwipeItemDecorator(new RecyclerView(App.getContext()));
        List<String> closed = new ArrayList<>();
        Swipable a = row("a", closed), b = row("b", closed);
        deco.onStateChanged(a, Swipable.State.LEFT_SWIPED);
        deco.onStateChanged(a, Swipable.State.SWIPING);
        deco.onStateChanged(a, Swipable.State.LEFT_SWIPED);
        assertTrue("reopening the same row closes nothing", closed.isEmpty());
        // Opening a second row closes the one opened before it.
        deco.onStateChanged(b, Swipable.State.RIGHT_SWIPED);
        assertEquals(Arrays.asList("a"), closed);
        // closeLastSwipedItem closes b, yet b stays tracked: the closeAllSwipedItems below still
        // closes it, and a row leaves the set once it reports NORMAL.
        deco.closeLastSwipedItem();
        assertEquals(Arrays.asList("a", "b"), closed);
        closed.clear();
        deco.onStateChanged(a, Swipable.State.NORMAL);
        deco.closeAllSwipedItems();
        assertEquals("closed rows leave the open set", Arrays.asList("b"), closed);
        closed.clear();
        deco.onStateChanged(b, Swipable.State.NORMAL);
        deco.closeLastSwipedItem();
        deco.closeAllSwipedItems();
        assertTrue(closed.isEmpty());
    }
}
