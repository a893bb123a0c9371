/*
 * Wraps one screen layout rooted at a LinearLayout and exposes its app bar, buttons, containers,
 * list, status layout, text and image views as public final fields. It also exposes two nested
 * bindings for included sub-layouts. inflate creates the tree from one layout resource and always
 * routes through bind, so both entry points share the same checks. bind resolves every required
 * view by id in ascending id order and stops at the first miss with a NullPointerException
 * carrying that id's resource name. Once built, the object only holds these references and adds no
 * state of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.widget.ButtonImageView;
import com.widget.StatusLinearLayout;

public final class DetailScreenBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ButtonImageView firstButton;

  @NonNull
  public final ButtonImageView secondButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusLinearLayout statusLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Binding for an included sub-layout, made by ImageTextPairBinding.bind from the view found
   * under its id, so that sub-layout's children are reached through this object.
   */
  @NonNull
  public final ImageTextPairBinding headerItem;

  /**
   * Same arrangement as headerItem, but the included view is wrapped by TextPanelBinding.
   */
  @NonNull
  public final TextPanelBinding footerItem;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private DetailScreenBinding2(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ButtonImageView firstButton, @NonNull ButtonImageView secondButton,
      @NonNull CardView cardView, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
      @NonNull RelativeLayout relativeContainer, @NonNull RecyclerView recyclerView,
      @NonNull StatusLinearLayout statusLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText,
      @NonNull TextView eighthText, @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageTextPairBinding headerItem, @NonNull TextPanelBinding footerItem) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.cardView = cardView;
    this.collapsingToolbar = collapsingToolbar;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.relativeContainer = relativeContainer;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.headerItem = headerItem;
    this.footerItem = footerItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, which bind later
    // casts to LinearLayout; passing parent still lets the inflater build layout params. Because
    // addView is called by hand, attachToParent true with a null parent throws.
    View root = inflater.inflate(2131493042, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the last id tried, so when control leaves this block the message below names
    // exactly the missing view. For example, if both appBar and cardView were absent, only
    // appBar's id would be reported, since its lookup runs first.
    missingId: {
      id = 2131296355;
      // findChildViewById is generic, so its result is cast to the variable's declared type on
      // assignment. A view of another class under this id raises ClassCastException here instead
      // of yielding null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131296439;
      ButtonImageView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131296441;
      ButtonImageView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131296489;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131296546;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = 2131296741;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131296749;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131296791;
      // Looked up as a plain View because only its presence is checked here; its own children are
      // resolved by the next line. Any exception from that call leaves bind before the remaining
      // lookups run.
      View headerItem = ViewBindings.findChildViewById(rootView, id);
      if (headerItem == null) {
        break missingId;
      }
      ImageTextPairBinding binding_headerItem = ImageTextPairBinding.bind(headerItem);

      id = 2131296792;
      View footerItem = ViewBindings.findChildViewById(rootView, id);
      if (footerItem == null) {
        break missingId;
      }
      TextPanelBinding binding_footerItem = TextPanelBinding.bind(footerItem);

      id = 2131296886;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131296905;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = 2131296923;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = 2131297113;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The same id is bound as a StatusProgressLayout in ListRefreshBinding. Here it must be a
      // StatusLinearLayout or the assignment cast fails; each binding searches only under its own
      // root.
      id = 2131297229;
      StatusLinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = 2131297313;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131297323;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131297324;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // This id value is also used for CheckableRowBinding.label and ProfileItemBinding.nameText,
      // resolved separately in each layout.
      id = 2131297328;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131297350;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131297421;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131297430;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = 2131297437;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeed. Arguments follow field order, not lookup order,
      // so the images and nested bindings come last. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new DetailScreenBinding2((LinearLayout) rootView, appBar, firstButton, secondButton,
          cardView, collapsingToolbar, firstContainer, secondContainer, relativeContainer,
          recyclerView, statusLayout, firstText, secondText, thirdText, fourthText, fifthText,
          sixthText, seventhText, eighthText, firstImage, secondImage, binding_headerItem, binding_footerItem);
    }
    // Runs only on the failure path; getResourceName turns the saved id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
