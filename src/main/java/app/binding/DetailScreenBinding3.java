/*
 * Binds a detail screen layout with a RelativeLayout root and thirty-five child views: buttons, a
 * card, a date view, an input, icons, row containers, lists, a nested scroll container, two
 * shimmer layouts, a toolbar, text views and two plain views. inflate builds the tree and passes
 * it to bind, which resolves every child by id in one fixed order, the same order as the
 * constructor parameters. Only when all lookups succeed does it construct the binding; the first
 * failure stops the search and throws naming that id. The object then only holds the references
 * and never changes them.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.medihome.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.widget.DateView;
import com.widget.ToolbarView;

/**
 * 通用详情视图绑定类。
 */
public final class DetailScreenBinding3 implements ViewBinding {

/**
 * The view bind received, cast to RelativeLayout; getRoot returns it unchanged.
 */
@NonNull
private final RelativeLayout rootView;

/**
 * The three buttons are resolved first in bind, so a missing button is reported before any other
 * gap.
 */
@NonNull
public final Button firstButton;

@NonNull
public final Button secondButton;

@NonNull
public final Button thirdButton;

@NonNull
public final CardView card;

@NonNull
public final DateView dateView;

/** 输入框。 */
@NonNull
public final EditText searchInput;

@NonNull
public final ImageView leftIcon;

@NonNull
public final ImageView rightIcon;

/**
 * Six row containers, each typed as LinearLayout; a view with one of these ids but a different
 * class would fail the generic assignment in bind with ClassCastException.
 */
@NonNull
public final LinearLayout rowOne;

@NonNull
public final LinearLayout rowTwo;

@NonNull
public final LinearLayout rowThree;

@NonNull
public final LinearLayout rowFour;

@NonNull
public final LinearLayout rowFive;

@NonNull
public final LinearLayout rowSix;

/**
 * divider and separator are typed only as View, so any view class with those ids satisfies the
 * lookup.
 */
@NonNull
public final View divider;

/**
 * Three separate lists, each needing its own id and its own successful lookup in bind.
 */
@NonNull
public final RecyclerView listOne;

@NonNull
public final RecyclerView listTwo;

@NonNull
public final RecyclerView listThree;

/**
 * The only child looked up through an R.id constant rather than a literal int; both are plain int
 * ids at runtime.
 */
@NonNull
public final NestedScrollView scrollContainer;

/**
 * Two distinct shimmer layouts found under separate ids; this class never starts, stops or hides
 * them.
 */
@NonNull
public final ShimmerFrameLayout loadingShimmer;

@NonNull
public final ShimmerFrameLayout placeholderShimmer;

/**
 * The same toolbar id is used in RefreshListBinding7; since each search runs below its own root,
 * the layouts do not interfere.
 */
@NonNull
public final ToolbarView toolbar;

@NonNull
public final TextView titleText;

@NonNull
public final TextView subtitleText;

@NonNull
public final TextView valueText;

@NonNull
public final TextView infoLabel;

@NonNull
public final TextView priceText;

@NonNull
public final TextView dateText;

@NonNull
public final TextView statusText;

@NonNull
public final TextView amountText;

@NonNull
public final TextView noteText;

@NonNull
public final TextView hintText;

@NonNull
public final TextView footerText;

/**
 * Its id matches ActionRowBinding.subtitle and ButtonListBinding.titleText; the field name differs
 * per layout while the id stays shared.
 */
@NonNull
public final TextView counterText;

@NonNull
public final View separator;

/**
 * Private so that bind is the only way in, which keeps every field non-null: bind calls this only
 * after all thirty-five lookups have returned a view.
 */
private DetailScreenBinding3(@NonNull RelativeLayout rootView,
        @NonNull Button firstButton,
        @NonNull Button secondButton,
        @NonNull Button thirdButton,
        @NonNull CardView card,
        @NonNull DateView dateView,
        @NonNull EditText searchInput,
        @NonNull ImageView leftIcon,
        @NonNull ImageView rightIcon,
        @NonNull LinearLayout rowOne,
        @NonNull LinearLayout rowTwo,
        @NonNull LinearLayout rowThree,
        @NonNull LinearLayout rowFour,
        @NonNull LinearLayout rowFive,
        @NonNull LinearLayout rowSix,
        @NonNull View divider,
        @NonNull RecyclerView listOne,
        @NonNull RecyclerView listTwo,
        @NonNull RecyclerView listThree,
        @NonNull NestedScrollView scrollContainer,
        @NonNull ShimmerFrameLayout loadingShimmer,
        @NonNull ShimmerFrameLayout placeholderShimmer,
        @NonNull ToolbarView toolbar,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView valueText,
        @NonNull TextView infoLabel,
        @NonNull TextView priceText,
        @NonNull TextView dateText,
        @NonNull TextView statusText,
        @NonNull TextView amountText,
        @NonNull TextView noteText,
        @NonNull TextView hintText,
        @NonNull TextView footerText,
        @NonNull TextView counterText,
        @NonNull View separator) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.card = card;
    this.dateView = dateView;
    this.searchInput = searchInput;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.divider = divider;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.listThree = listThree;
    this.scrollContainer = scrollContainer;
    this.loadingShimmer = loadingShimmer;
    this.placeholderShimmer = placeholderShimmer;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.infoLabel = infoLabel;
    this.priceText = priceText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.amountText = amountText;
    this.noteText = noteText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.counterText = counterText;
    this.separator = separator;
}

/**
 * The return type narrows ViewBinding's View to RelativeLayout, so callers can use layout-specific
 * methods without casting.
 */
@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

@NonNull
public static DetailScreenBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the new root instead of parent and still uses parent for layout
    // params; when attachToParent is true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(2131493016, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static DetailScreenBinding3 bind(@NonNull View rootView) {
    // Holds the id currently being searched; the code after the labelled block reads it to name
    // the view that was missing.
    int id;
    // The labelled block serves as a single exit for failures: any break jumps past the
    // constructor call straight to the error path.
    missingId: {
        // Lookups run in constructor-parameter order; if the three buttons, card and date view are
        // found but searchInput is not, the break leaves id at searchInput's id and the message
        // names it.
        id = 2131296376;
        Button firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton == null) {
            break missingId;
        }

        id = 2131296381;
        Button secondButton = ViewBindings.findChildViewById(rootView, id);
        if (secondButton == null) {
            break missingId;
        }

        id = 2131296386;
        Button thirdButton = ViewBindings.findChildViewById(rootView, id);
        if (thirdButton == null) {
            break missingId;
        }

        id = 2131296508;
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card == null) {
            break missingId;
        }

        id = 2131296623;
        DateView dateView = ViewBindings.findChildViewById(rootView, id);
        if (dateView == null) {
            break missingId;
        }

        id = 2131296650;
        EditText searchInput = ViewBindings.findChildViewById(rootView, id);
        if (searchInput == null) {
            break missingId;
        }

        id = 2131296782;
        ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
        if (leftIcon == null) {
            break missingId;
        }

        id = 2131296785;
        ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
        if (rightIcon == null) {
            break missingId;
        }

        // From here the six rows are checked one by one; a missing rowThree means rowFour through
        // rowSix and everything after are never searched.
        id = 2131296835;
        LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
        if (rowOne == null) {
            break missingId;
        }

        id = 2131296839;
        LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
        if (rowTwo == null) {
            break missingId;
        }

        id = 2131296850;
        LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
        if (rowThree == null) {
            break missingId;
        }

        id = 2131296897;
        LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
        if (rowFour == null) {
            break missingId;
        }

        id = 2131296907;
        LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
        if (rowFive == null) {
            break missingId;
        }

        id = 2131296912;
        LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
        if (rowSix == null) {
            break missingId;
        }

        // divider is checked as a plain View, so only its absence, never its class, can stop
        // binding here.
        id = 2131296938;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            break missingId;
        }

        id = 2131297115;
        RecyclerView listOne = ViewBindings.findChildViewById(rootView, id);
        if (listOne == null) {
            break missingId;
        }

        id = 2131297128;
        RecyclerView listTwo = ViewBindings.findChildViewById(rootView, id);
        if (listTwo == null) {
            break missingId;
        }

        id = 2131297129;
        RecyclerView listThree = ViewBindings.findChildViewById(rootView, id);
        if (listThree == null) {
            break missingId;
        }

        // R.id.scrollView resolves to an int like the literals, so the missing-id handling below
        // works the same for it.
        id = R.id.scrollView;
        NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
        if (scrollContainer == null) {
            break missingId;
        }

        id = 2131297176;
        ShimmerFrameLayout loadingShimmer = ViewBindings.findChildViewById(rootView, id);
        if (loadingShimmer == null) {
            break missingId;
        }

        id = 2131297184;
        ShimmerFrameLayout placeholderShimmer = ViewBindings.findChildViewById(rootView, id);
        if (placeholderShimmer == null) {
            break missingId;
        }

        id = 2131297286;
        ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }

        id = 2131297311;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }

        id = 2131297312;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = 2131297335;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
            break missingId;
        }

        id = 2131297368;
        TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
        if (infoLabel == null) {
            break missingId;
        }

        id = 2131297370;
        TextView priceText = ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
            break missingId;
        }

        id = 2131297381;
        TextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) {
            break missingId;
        }

        id = 2131297382;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            break missingId;
        }

        id = 2131297383;
        TextView amountText = ViewBindings.findChildViewById(rootView, id);
        if (amountText == null) {
            break missingId;
        }

        id = 2131297398;
        TextView noteText = ViewBindings.findChildViewById(rootView, id);
        if (noteText == null) {
            break missingId;
        }

        id = 2131297400;
        TextView hintText = ViewBindings.findChildViewById(rootView, id);
        if (hintText == null) {
            break missingId;
        }

        id = 2131297407;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            break missingId;
        }

        id = 2131297421;
        TextView counterText = ViewBindings.findChildViewById(rootView, id);
        if (counterText == null) {
            break missingId;
        }

        // separator is the last lookup; getting past it means all thirty-five children exist.
        id = 2131297461;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator == null) {
            break missingId;
        }

        // The cast succeeds only if the root is a RelativeLayout; otherwise ClassCastException is
        // thrown after every child was already found.
        return new DetailScreenBinding3((RelativeLayout) rootView, firstButton, secondButton,
                thirdButton, card, dateView, searchInput, leftIcon, rightIcon,
                rowOne, rowTwo, rowThree, rowFour, rowFive, rowSix, divider, listOne, listTwo,
                listThree, scrollContainer, loadingShimmer, placeholderShimmer, toolbar, titleText,
                subtitleText, valueText, infoLabel, priceText, dateText, statusText, amountText,
                noteText, hintText, footerText, counterText, separator);
    }
    // Reached only through a break; getResourceName converts the stored int into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type here, so code catching binding errors must expect
    // it rather than a checked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
