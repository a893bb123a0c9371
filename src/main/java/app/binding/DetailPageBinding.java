/*
 * Binds the detail_page layout, rooted at a LinearLayout, to 24 required child views: a button,
 * two images, three nested linear layouts, a progress indicator, a ToolbarView and sixteen text
 * views. inflate creates the tree without attaching it, attaches it on request and passes it to
 * bind. bind resolves every view by id in the same order as the constructor parameters and
 * constructs the holder only when each lookup succeeds. The first miss ends the search and is
 * reported by its resource name. Every field is final and set once, so a binding always refers to
 * the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.widget.ToolbarView;
import com.sylerix.medihome.R;

public final class DetailPageBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, so callers reach the whole tree through that one
     * reference.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final TextView rankText;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ToolbarView toolbar;

    @NonNull
    public final TextView typeText;

    /**
     * Parameters follow the lookup order in bind, not the order in which the fields are declared.
     * Sixteen of them are TextViews, so two exchanged arguments of that type still compile and
     * silently bind each field to the other's view.
     */
    private DetailPageBinding(@NonNull LinearLayout rootLayout, @NonNull Button actionButton,
                              @NonNull ImageView iconImage, @NonNull ImageView avatarImage,
                              @NonNull LinearLayout headerLayout, @NonNull LinearLayout
                                      bodyLayout, @NonNull LinearLayout footerLayout,
                              @NonNull LinearProgressIndicator progressIndicator,
                              @NonNull ToolbarView toolbar, @NonNull TextView nameText,
                              @NonNull TextView dateText, @NonNull TextView statusText,
                              @NonNull TextView priceText, @NonNull TextView sizeText,
                              @NonNull TextView countText, @NonNull TextView typeText,
                              @NonNull TextView detailText, @NonNull TextView noteText,
                              @NonNull TextView authorText, @NonNull TextView tagText,
                              @NonNull TextView levelText, @NonNull TextView rankText,
                              @NonNull TextView scoreText, @NonNull TextView timeText,
                              @NonNull TextView summaryText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
        this.nameText = nameText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.priceText = priceText;
        this.sizeText = sizeText;
        this.countText = countText;
        this.typeText = typeText;
        this.detailText = detailText;
        this.noteText = noteText;
        this.authorText = authorText;
        this.tagText = tagText;
        this.levelText = levelText;
        this.rankText = rankText;
        this.scoreText = scoreText;
        this.timeText = timeText;
        this.summaryText = summaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the very view that was passed to bind, so changes made through it show wherever
        // the tree is attached.
        return rootLayout;
    }

    @NonNull
    public static DetailPageBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so that layout params for the root can be
        // generated from it. attachToRoot stays false and attachment happens below, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.detail_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a layout that lacks a required view has already been
        // added to parent by the time the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static DetailPageBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // findChildViewById searches the children of rootView and their subtrees, so the root
            // itself is never matched, even if it carries one of these ids.
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.body_layout;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The progress indicator is resolved from R.id.indicator, not from an id named after
            // the field, so renaming either side must keep this lookup in step.
            id = R.id.indicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // findChildViewById is generic, so the type is checked only at this assignment. A view
            // of another class under R.id.toolbar fails here with a ClassCastException, not with
            // the missing-view message.
            ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.size_text;
            TextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.type_text;
            TextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.note_text;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.author_text;
            TextView authorText = ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }

            id = R.id.tag_text;
            TextView tagText = ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            id = R.id.level_text;
            TextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }

            id = R.id.rank_text;
            TextView rankText = ViewBindings.findChildViewById(rootView, id);
            if (rankText == null) {
                break missingId;
            }

            id = R.id.score_text;
            TextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // summary_text is the last lookup. If actionButton and summary_text are both absent,
            // the message names only actionButton, because the search stops at the first miss.
            id = R.id.summary_text;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            // Only rootView is cast here, and that cast requires the layout's root to be a
            // LinearLayout.
            return new DetailPageBinding((LinearLayout) rootView, actionButton, iconImage, avatarImage,
                    headerLayout, bodyLayout, footerLayout, progressIndicator, toolbar, nameText,
                    dateText, statusText, priceText, sizeText, countText, typeText, detailText,
                    noteText, authorText, tagText, levelText, rankText, scoreText, timeText,
                    summaryText);
        }
        // getResourceName joins package, type and entry as "package:id/entry", so a missing
        // date_text yields "Missing required view with ID: <package>:id/date_text".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
