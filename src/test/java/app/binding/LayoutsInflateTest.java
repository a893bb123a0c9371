/*
 * Finds the view binding classes compiled into two packages, calls each one's static
 * inflate(LayoutInflater, ViewGroup, boolean) by reflection with a themed context, and gathers
 * every failure instead of stopping at the first. bindingClasses supplies the candidates from the
 * class files on disk; the test then requires no failures and at least one inflated binding.
 */
package app.binding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.sylerix.medihome.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every view binding in the build inflates its layout and binds it: bind throws when the layout lacks a view the
 * binding looks up, or holds it under another class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsInflateTest {

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        // The wrapper applies AppTheme so that themed widgets and attributes in the layouts
        // resolve during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String pkg : new String[] {"app.binding", "binding"}) {
            for (Class<?> type : bindingClasses(pkg)) {
                Method inflate;
                try {
                    inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                } catch (NoSuchMethodException bindOnly) {
                    // A binding with no inflate method, only bind, is skipped and not counted.
                    continue;
                }
                try {
                    // A fresh FrameLayout serves as the parent so layout params resolve, and false
                    // leaves the view unattached; whatever inflate throws arrives wrapped in
                    // InvocationTargetException, whose cause is recorded for that class.
                    inflate.invoke(null, inflater, new FrameLayout(context), false);
                    inflated++;
                } catch (InvocationTargetException e) {
                    failures.add(type.getSimpleName() + ": " + e.getCause());
                }
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Without this, a scan that found no binding at all would pass.
        assertTrue("bindings inflated: " + inflated, inflated > 0);
    }

    /** The binding classes of a package that are in the build (read from the compiled classes). */
    private static List<Class<?>> bindingClasses(String pkg) throws Exception {
        Set<String> names = new TreeSet<>();
        for (URL dir : Collections.list(LayoutsInflateTest.class.getClassLoader().getResources(pkg.replace('.', '/')))) {
            for (String file : new File(dir.toURI()).list()) {
                // Matches names such as XBinding.class and XBinding2.class; a nested
                // XBinding$1.class fails because $ is not a word character, and the substring
                // drops the six characters of ".class".
                if (file.matches("\\w+Binding\\d*\\.class")) {
                    names.add(pkg + "." + file.substring(0, file.length() - 6));
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(Class.forName(name));
        }
        return classes;
    }
}
