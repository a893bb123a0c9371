/*
 * Builds a binding for a progress-list layout whose root is a LinearLayout. A caller either hands
 * an inflated root to bind or calls inflate, which inflates the layout, optionally adds it to a
 * parent, and then calls bind. bind looks up an image, a nested section, twelve row layouts, a
 * progress bar, three labels and a divider in that fixed order, stopping at the first one that is
 * missing. The nested section gets no field of its own type from this class: its view is passed to
 * ImageTextPairBinding.bind, and the binding that call returns is what gets stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

/**
 * ProgressListBinding 是以 LinearLayout 為根、含 12 列 LinearLayout 與進度條的版面之 ViewBinding 實作。
 * 其中一個子 View 以 ImageTextPairBinding 另行綁定。
 */
public final class ProgressListBinding implements ViewBinding {
  // 根 LinearLayout
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field, this one is final and assigned once by the private constructor, which
   * only bind calls.
   */
  @NonNull public final ButtonImageView actionImage;

  // 以 ImageTextPairBinding 綁定的子版面
  @NonNull public final ImageTextPairBinding progressSection;

  /**
   * The twelve row fields share the LinearLayout type. The constructor fills them positionally
   * from bind, so their order in the argument list is what ties each field to its id.
   */
  @NonNull public final LinearLayout rowOne;
  @NonNull public final LinearLayout rowTwo;
  @NonNull public final LinearLayout rowThree;
  @NonNull public final LinearLayout rowFour;
  @NonNull public final LinearLayout rowFive;
  @NonNull public final LinearLayout rowSix;
  @NonNull public final LinearLayout rowSeven;
  @NonNull public final LinearLayout rowEight;
  @NonNull public final LinearLayout rowNine;
  @NonNull public final LinearLayout rowTen;
  @NonNull public final LinearLayout rowEleven;
  @NonNull public final LinearLayout rowTwelve;

  @NonNull public final ProgressBar progressBar;
  @NonNull public final TextView labelOne;
  @NonNull public final TextView labelTwo;
  @NonNull public final TextView labelThree;
  /**
   * The divider is looked up and stored as a plain View with no cast, so any view class under its
   * id is accepted.
   */
  @NonNull public final View divider;

  private ProgressListBinding(@NonNull LinearLayout rootView, @NonNull ButtonImageView actionImage,
      @NonNull ImageTextPairBinding progressSection, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour, @NonNull LinearLayout rowFive,
      @NonNull LinearLayout rowSix, @NonNull LinearLayout rowSeven, @NonNull LinearLayout rowEight,
      @NonNull LinearLayout rowNine, @NonNull LinearLayout rowTen, @NonNull LinearLayout rowEleven,
      @NonNull LinearLayout rowTwelve, @NonNull ProgressBar progressBar, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull View divider) {
    // The constructor only assigns fields. All existence and type checks have already happened in
    // bind.
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.progressSection = progressSection;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.rowEight = rowEight;
    this.rowNine = rowNine;
    this.rowTen = rowTen;
    this.rowEleven = rowEleven;
    this.rowTwelve = rowTwelve;
    this.progressBar = progressBar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.divider = divider;
  }

  // 回傳根 LinearLayout
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 依序以 ViewBindings.findChildViewById 取得每個必需的子 View；
   * 任何一個缺失時，以其資源名稱拋出 NullPointerException。
   */
  @NonNull
  public static ProgressListBinding bind(@NonNull View rootView) {
    // 缺失時用於組裝例外訊息的 id
    int id = 0;

    // A break out of this labeled block skips the return and reaches the throw. Each failing
    // branch sets id first, so the message names the first missing view in lookup order.
    trySuccess: {
      // The cast runs before the null check. A view of the wrong class under this id throws
      // ClassCastException instead of the missing-view message.
      ButtonImageView actionImage = (ButtonImageView) ViewBindings.findChildViewById(rootView, 2131296746);
      if (actionImage == null) {
        id = 2131296746;
        break trySuccess;
      }

      // 找到子版面後交由 ImageTextPairBinding 綁定
      View progressView = ViewBindings.findChildViewById(rootView, 2131296791);
      // When the section view itself is missing, bind fails here, before ImageTextPairBinding.bind
      // is ever called.
      if (progressView == null) {
        id = 2131296791;
        break trySuccess;
      }
      // The nested binding is created before the row lookups. Whatever happens inside
      // ImageTextPairBinding.bind therefore comes before any check on the rows below.
      ImageTextPairBinding progressSection = ImageTextPairBinding.bind(progressView);

      LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296836);
      if (rowOne == null) {
        id = 2131296836;
        break trySuccess;
      }

      LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296850);
      if (rowTwo == null) {
        id = 2131296850;
        break trySuccess;
      }

      LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296852);
      if (rowThree == null) {
        id = 2131296852;
        break trySuccess;
      }

      LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296865);
      if (rowFour == null) {
        id = 2131296865;
        break trySuccess;
      }

      LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296867);
      if (rowFive == null) {
        id = 2131296867;
        break trySuccess;
      }

      LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296883);
      if (rowSix == null) {
        id = 2131296883;
        break trySuccess;
      }

      LinearLayout rowSeven = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296884);
      if (rowSeven == null) {
        id = 2131296884;
        break trySuccess;
      }

      LinearLayout rowEight = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296886);
      if (rowEight == null) {
        id = 2131296886;
        break trySuccess;
      }

      LinearLayout rowNine = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296903);
      if (rowNine == null) {
        id = 2131296903;
        break trySuccess;
      }

      LinearLayout rowTen = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296909);
      if (rowTen == null) {
        id = 2131296909;
        break trySuccess;
      }

      LinearLayout rowEleven = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296913);
      if (rowEleven == null) {
        id = 2131296913;
        break trySuccess;
      }

      LinearLayout rowTwelve = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296916);
      if (rowTwelve == null) {
        id = 2131296916;
        break trySuccess;
      }

      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131297072);
      if (progressBar == null) {
        id = 2131297072;
        break trySuccess;
      }

      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, 2131297328);
      if (labelOne == null) {
        id = 2131297328;
        break trySuccess;
      }

      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, 2131297402);
      if (labelTwo == null) {
        id = 2131297402;
        break trySuccess;
      }

      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, 2131297421);
      if (labelThree == null) {
        id = 2131297421;
        break trySuccess;
      }

      // No cast is needed because the divider field is declared as View.
      View divider = ViewBindings.findChildViewById(rootView, 2131297477);
      if (divider == null) {
        id = 2131297477;
        break trySuccess;
      }

      // rootView is cast here, after all lookups succeed. A root that is not a LinearLayout fails
      // with ClassCastException only at this point.
      return new ProgressListBinding((LinearLayout) rootView, actionImage, progressSection, rowOne, rowTwo, rowThree, rowFour, rowFive, rowSix, rowSeven, rowEight, rowNine, rowTen, rowEleven, rowTwelve, progressBar, labelOne, labelTwo, labelThree, divider);
    }

    // The id is turned into its resource name so the exception says which view was missing rather
    // than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * 載入版面並決定是否立即加入父容器。
   *
   * @param inflater LayoutInflater 實例
   * @param parent 可選的容器
   * @param attachToParent 是否立即 attach 至容器
   * @return 綁定後的 ProgressListBinding
   */
  @NonNull
  public static ProgressListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed with attach set to false. The inflater can then use parent to create the
    // root's layout params without adding the view, which is left to the step below.
    View root = inflater.inflate(2131493059, parent, false);
    // parent.addView is called directly, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If bind throws, the root is already attached to the parent.
    return bind(root);
  }
}
