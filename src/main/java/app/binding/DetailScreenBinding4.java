/*
 * Wraps one inflated screen layout whose root is a RelativeLayout and holds direct references to
 * 36 of its child views, each found by a numeric resource ID. inflate builds the view tree from a
 * layout resource, optionally adds it to a parent, and hands the root to bind. bind looks up each
 * child in a fixed order and calls the private constructor only when every lookup succeeds. If a
 * lookup fails, bind stops there and throws a NullPointerException naming the resource it could
 * not find. Every field is final, so one instance stays tied to one view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.widget.DateView;
import com.widget.ToolbarView;

/**
 * Instances come only from bind or inflate, because the constructor is private. Each public field
 * is a final, non-null reference into the tree whose top is rootLayout.
 */
public final class DetailScreenBinding4 implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind fills it by casting the view it was given.
     * That cast runs only after all child lookups, so a root of another class fails with
     * ClassCastException at the very end of bind.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * backButton, saveButton and cancelButton are the first three lookups in bind. A layout
     * missing any of them is therefore reported before any other view is checked.
     */
    @NonNull
    public final Button backButton;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button cancelButton;

    /**
     * DateView comes from the project's com.widget package. bind finds it by ID exactly like the
     * platform views, as the fourth lookup.
     */
    @NonNull
    public final DateView dateView;

    /**
     * The binding holds the EditText itself, not a copy of its text, so reads through this field
     * see the live contents.
     */
    @NonNull
    public final EditText searchEdit;

    /**
     * The three ImageViews are looked up left, center, right in that order. If centerIcon and
     * rightIcon are both absent, only centerIcon's ID is reported.
     */
    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView centerIcon;

    @NonNull
    public final ImageView rightIcon;

    /**
     * First of seven LinearLayout fields. All seven share a type, so only their position in the
     * constructor call in bind puts each lookup result into the right field.
     */
    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final LinearLayout layoutMiddle;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final LinearLayout layoutLeft;

    @NonNull
    public final LinearLayout layoutRight;

    @NonNull
    public final LinearLayout layoutExtraOne;

    @NonNull
    public final LinearLayout layoutExtraTwo;

    /**
     * Must be a Material LinearProgressIndicator under its ID, since bind assigns the lookup
     * result to that type. It is the sixteenth lookup.
     */
    @NonNull
    public final LinearProgressIndicator progressBar;

    /**
     * The three RecyclerViews are looked up seventeenth to nineteenth. A missing listFirst is
     * reported before listSecond or listThird is checked.
     */
    @NonNull
    public final RecyclerView listFirst;

    @NonNull
    public final RecyclerView listSecond;

    @NonNull
    public final RecyclerView listThird;

    /**
     * The only field whose ID bind takes from the generated R.id constant instead of a numeric
     * literal. It is otherwise looked up the same way.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * bind only finds the two ShimmerFrameLayouts; nothing in this class starts or stops a shimmer
     * on them.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerFirst;

    @NonNull
    public final ShimmerFrameLayout shimmerSecond;

    /**
     * A project widget from com.widget, not the platform Toolbar. The binding only stores it and
     * does nothing to make it an action bar.
     */
    @NonNull
    public final ToolbarView toolbar;

    /**
     * titleText and subtitleText are looked up twenty-fourth and twenty-fifth, right after the
     * toolbar.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Ten TextView labels follow, all of the same type. Only their order in bind and in the
     * constructor keeps each lookup in its own field, so reordering one side without the other
     * silently swaps labels.
     */
    @NonNull
    public final TextView labelFirst;

    @NonNull
    public final TextView labelSecond;

    @NonNull
    public final TextView labelThird;

    @NonNull
    public final TextView labelFourth;

    @NonNull
    public final TextView labelFifth;

    @NonNull
    public final TextView labelSixth;

    @NonNull
    public final TextView labelSeventh;

    @NonNull
    public final TextView labelEighth;

    @NonNull
    public final TextView labelNinth;

    @NonNull
    public final TextView labelTenth;

    /**
     * Typed as plain View, so any view class under its ID is accepted. It is the last lookup, so
     * its absence is reported only after all 35 earlier views were found.
     */
    @NonNull
    public final View divider;

    /**
     * Only stores references and does no checking, because bind has already null-checked every
     * argument. Many parameters share a type, so a swapped argument in the call from bind would
     * still compile. The order there must match this parameter list one to one.
     */
    private DetailScreenBinding4(@NonNull RelativeLayout rootView, @NonNull Button backButton,
                                 @NonNull Button saveButton, @NonNull Button cancelButton,
                                 @NonNull DateView dateView, @NonNull EditText searchEdit,
                                 @NonNull ImageView leftIcon, @NonNull ImageView centerIcon,
                                 @NonNull ImageView rightIcon, @NonNull LinearLayout layoutTop,
                                 @NonNull LinearLayout layoutMiddle,
                                 @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutLeft,
                                 @NonNull LinearLayout layoutRight, @NonNull LinearLayout layoutExtraOne,
                                 @NonNull LinearLayout layoutExtraTwo, @NonNull LinearProgressIndicator progressBar,
                                 @NonNull RecyclerView listFirst,
                                 @NonNull RecyclerView listSecond, @NonNull RecyclerView listThird,
                                 @NonNull NestedScrollView scrollView, @NonNull ShimmerFrameLayout shimmerFirst,
                                 @NonNull ShimmerFrameLayout shimmerSecond, @NonNull ToolbarView toolbar,
                                 @NonNull TextView titleText, @NonNull TextView subtitleText,
                                 @NonNull TextView labelFirst, @NonNull TextView labelSecond,
                                 @NonNull TextView labelThird, @NonNull TextView labelFourth,
                                 @NonNull TextView labelFifth, @NonNull TextView labelSixth,
                                 @NonNull TextView labelSeventh, @NonNull TextView labelEighth,
                                 @NonNull TextView labelNinth, @NonNull TextView labelTenth,
                                 @NonNull View divider) {
        this.rootLayout = rootView;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.dateView = dateView;
        this.searchEdit = searchEdit;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.layoutExtraOne = layoutExtraOne;
        this.layoutExtraTwo = layoutExtraTwo;
        this.progressBar = progressBar;
        this.listFirst = listFirst;
        this.listSecond = listSecond;
        this.listThird = listThird;
        this.scrollView = scrollView;
        this.shimmerFirst = shimmerFirst;
        this.shimmerSecond = shimmerSecond;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
        this.labelSeventh = labelSeventh;
        this.labelEighth = labelEighth;
        this.labelNinth = labelNinth;
        this.labelTenth = labelTenth;
        this.divider = divider;
    }

    /**
     * Covariant override: ViewBinding declares a View return type, and this narrows it to
     * RelativeLayout so callers need no cast. It returns the same object that was passed to bind
     * or created by inflate.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Precondition: view must be a RelativeLayout whose tree holds, under each looked-up ID, a
     * view of the declared class. Each lookup sits inside the previous lookup's non-null check.
     * The constructor call is reached only when all 36 are non-null; any null makes control fall
     * out of the open ifs to the code after the labelled block.
     */
    @NonNull
    public static DetailScreenBinding4 bind(@NonNull View view) {
        // Declared outside the labelled block so the code after it can read the last ID that was
        // tried.
        int id;
        // The label and the String later named missingId live in different Java namespaces, so
        // both can use the same name.
        missingId:
        {
            // id is assigned before each lookup rather than after it. That way, when a lookup
            // returns null, id already holds the ID that was not found.
            id = 2131296376;
            // findChildViewById is generic, so Button is inferred from the assignment. If a view
            // with this ID exists but is not a Button, a ClassCastException is thrown here instead
            // of the missing-view exception. The same holds for every lookup below.
            Button backButton = ViewBindings.findChildViewById(view, id);
            if (backButton != null) {
                id = 2131296381;
                Button saveButton = ViewBindings.findChildViewById(view, id);
                if (saveButton != null) {
                    // Example: if backButton and saveButton are found but this lookup returns
                    // null, id stays 2131296386. Control leaves every open if, the two buttons
                    // already found are discarded, and the exception names this resource.
                    id = 2131296386;
                    Button cancelButton = ViewBindings.findChildViewById(view, id);
                    if (cancelButton != null) {
                        id = 2131296623;
                        DateView dateView = ViewBindings.findChildViewById(view, id);
                        if (dateView != null) {
                            // No lookup is retried or skipped. searchEdit is looked up only if the
                            // four views before it were found, so one failure ends bind.
                            id = 2131296650;
                            EditText searchEdit = ViewBindings.findChildViewById(view, id);
                            if (searchEdit != null) {
                                id = 2131296744;
                                ImageView leftIcon = ViewBindings.findChildViewById(view, id);
                                if (leftIcon != null) {
                                    id = 2131296783;
                                    ImageView centerIcon = ViewBindings.findChildViewById(view, id);
                                    if (centerIcon != null) {
                                        id = 2131296785;
                                        ImageView rightIcon = ViewBindings.findChildViewById(view, id);
                                        if (rightIcon != null) {
                                            // From here on, each found view opens one more nested
                                            // level. Adding a view means adding a nested lookup
                                            // and a constructor argument in the matching position.
                                            id = 2131296839;
                                            LinearLayout layoutTop = ViewBindings.findChildViewById(view, id);
                                            if (layoutTop != null) {
                                                id = 2131296850;
                                                LinearLayout layoutMiddle = ViewBindings.findChildViewById(view, id);
                                                if (layoutMiddle != null) {
                                                    id = 2131296895;
                                                    LinearLayout layoutBottom = ViewBindings.findChildViewById(view, id);
                                                    if (layoutBottom != null) {
                                                        id = 2131296896;
                                                        LinearLayout layoutLeft = ViewBindings.findChildViewById(view, id);
                                                        if (layoutLeft != null) {
                                                            id = 2131296897;
                                                            LinearLayout layoutRight = ViewBindings.findChildViewById(view, id);
                                                            if (layoutRight != null) {
                                                                id = 2131296907;
                                                                LinearLayout layoutExtraOne = ViewBindings.findChildViewById(view, id);
                                                                if (layoutExtraOne != null) {
                                                                    id = 2131296912;
                                                                    LinearLayout layoutExtraTwo =
                                                                            ViewBindings.findChildViewById(view, id);
                                                                    if (layoutExtraTwo != null) {
                                                                        // When several views are absent, only the order of
                                                                        // these blocks decides which one is reported. The
                                                                        // earliest one in the chain wins.
                                                                        id = 2131297074;
                                                                        LinearProgressIndicator progressBar =
                                                                                ViewBindings.findChildViewById(view, id);
                                                                        if (progressBar != null) {
                                                                            id = 2131297115;
                                                                            RecyclerView listFirst = ViewBindings.findChildViewById(view, id);
                                                                            if (listFirst != null) {
                                                                                id = 2131297128;
                                                                                RecyclerView listSecond = ViewBindings.findChildViewById(view, id);
                                                                                if (listSecond != null) {
                                                                                    id = 2131297129;
                                                                                    RecyclerView listThird = ViewBindings.findChildViewById(view, id);
                                                                                    if (listThird != null) {
                                                                                        // Uses the named R.id constant, but the null check
                                                                                        // and failure reporting work the same as for the
                                                                                        // numeric IDs around it.
                                                                                        id = R.id.scrollView;
                                                                                        NestedScrollView scrollView =
                                                                                                ViewBindings.findChildViewById(view, id);
                                                                                        if (scrollView != null) {
                                                                                            // Example with two absent views: if both
                                                                                            // shimmerFirst and labelThird are missing, only
                                                                                            // shimmerFirst's ID reaches the message, because the
                                                                                            // chain stops at this step.
                                                                                            id = 2131297176;
                                                                                            ShimmerFrameLayout shimmerFirst =
                                                                                                    ViewBindings.findChildViewById(view, id);
                                                                                            if (shimmerFirst != null) {
                                                                                                id = 2131297184;
                                                                                                ShimmerFrameLayout shimmerSecond =
                                                                                                        ViewBindings.findChildViewById(view, id);
                                                                                                if (shimmerSecond != null) {
                                                                                                    // RefreshListBinding8 uses the same ID number for
                                                                                                    // its toolbar. In both layouts, the view under that
                                                                                                    // ID must be a ToolbarView for binding to succeed.
                                                                                                    id = 2131297286;
                                                                                                    ToolbarView toolbar = ViewBindings.findChildViewById(view, id);
                                                                                                    if (toolbar != null) {
                                                                                                        id = 2131297312;
                                                                                                        TextView titleText =
                                                                                                                ViewBindings.findChildViewById(view, id);
                                                                                                        if (titleText != null) {
                                                                                                            id = 2131297335;
                                                                                                            TextView subtitleText =
                                                                                                                    ViewBindings.findChildViewById(view, id);
                                                                                                            if (subtitleText != null) {
                                                                                                                // The ten label lookups run in field order, and the
                                                                                                                // first one missing is the one reported.
                                                                                                                id = 2131297347;
                                                                                                                TextView labelFirst =
                                                                                                                        ViewBindings.findChildViewById(view, id);
                                                                                                                if (labelFirst != null) {
                                                                                                                    id = 2131297368;
                                                                                                                    TextView labelSecond =
                                                                                                                            ViewBindings.findChildViewById(view, id);
                                                                                                                    if (labelSecond != null) {
                                                                                                                        id = 2131297370;
                                                                                                                        TextView labelThird =
                                                                                                                                ViewBindings.findChildViewById(view, id);
                                                                                                                        if (labelThird != null) {
                                                                                                                            id = 2131297381;
                                                                                                                            TextView labelFourth =
                                                                                                                                    ViewBindings.findChildViewById(view, id);
                                                                                                                            if (labelFourth != null) {
                                                                                                                                id = 2131297382;
                                                                                                                                TextView labelFifth =
                                                                                                                                        ViewBindings.findChildViewById(view, id);
                                                                                                                                if (labelFifth != null) {
                                                                                                                                    id = 2131297383;
                                                                                                                                    TextView labelSixth =
                                                                                                                                            ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (labelSixth != null) {
                                                                                                                                        id = 2131297396;
                                                                                                                                        TextView labelSeventh =
                                                                                                                                                ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (labelSeventh != null) {
                                                                                                                                            id = 2131297401;
                                                                                                                                            TextView labelEighth =
                                                                                                                                                    ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (labelEighth != null) {
                                                                                                                                                id = 2131297407;
                                                                                                                                                TextView labelNinth =
                                                                                                                                                        ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (labelNinth != null) {
                                                                                                                                                    // ListHeaderBinding looks up this same ID number as
                                                                                                                                                    // its titleText. Here it must also resolve to a
                                                                                                                                                    // TextView.
                                                                                                                                                    id = 2131297421;
                                                                                                                                                    TextView labelTenth =
                                                                                                                                                            ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (labelTenth != null) {
                                                                                                                                                        // Last lookup. Reaching the return below means all
                                                                                                                                                        // 36 children were found.
                                                                                                                                                        id = 2131297461;
                                                                                                                                                        View divider =
                                                                                                                                                                ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (divider != null) {
                                                                                                                                                            // The root is cast only now, after every child
                                                                                                                                                            // lookup. If view is not a RelativeLayout, this
                                                                                                                                                            // throws ClassCastException even though all children
                                                                                                                                                            // were found.
                                                                                                                                                            return new DetailScreenBinding4((RelativeLayout) view,
                                                                                                                                                                    backButton,
                                                                                                                                                                    saveButton,
                                                                                                                                                                    cancelButton,
                                                                                                                                                                    dateView,
                                                                                                                                                                    searchEdit,
                                                                                                                                                                    leftIcon,
                                                                                                                                                                    centerIcon,
                                                                                                                                                                    rightIcon,
                                                                                                                                                                    layoutTop,
                                                                                                                                                                    layoutMiddle,
                                                                                                                                                                    layoutBottom,
                                                                                                                                                                    layoutLeft,
                                                                                                                                                                    layoutRight,
                                                                                                                                                                    layoutExtraOne,
                                                                                                                                                                    layoutExtraTwo,
                                                                                                                                                                    progressBar,
                                                                                                                                                                    listFirst,
                                                                                                                                                                    listSecond,
                                                                                                                                                                    listThird,
                                                                                                                                                                    scrollView,
                                                                                                                                                                    shimmerFirst,
                                                                                                                                                                    shimmerSecond,
                                                                                                                                                                    toolbar,
                                                                                                                                                                    titleText,
                                                                                                                                                                    subtitleText,
                                                                                                                                                                    labelFirst,
                                                                                                                                                                    labelSecond,
                                                                                                                                                                    labelThird,
                                                                                                                                                                    labelFourth,
                                                                                                                                                                    labelFifth,
                                                                                                                                                                    labelSixth,
                                                                                                                                                                    labelSeventh,
                                                                                                                                                                    labelEighth,
                                                                                                                                                                    labelNinth,
                                                                                                                                                                    labelTenth,
                                                                                                                                                                    divider);
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the recorded ID into
        // its package:type/entry name for the message. An ID absent from the app's resources would
        // make it throw Resources.NotFoundException instead.
        String missingId = view.getResources().getResourceName(id);
        // Throws rather than returning a partially filled binding, which keeps every field's
        // non-null contract true for any instance that exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the layout resource with the given number and binds its root. parent may be null
     * only when attachToParent is false; otherwise parent.addView is called directly and a null
     * parent throws NullPointerException.
     */
    @NonNull
    public static DetailScreenBinding4 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root view itself rather than
        // parent. When parent is non-null, it still supplies the layout parameters the root is
        // created with.
        View root = inflater.inflate(2131493017, parent, false);
        // The root is added before bind runs. If bind then throws, the root stays attached to
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind gets the inflated root, not parent, so child lookups cover only this layout's tree.
        return bind(root);
    }
}
