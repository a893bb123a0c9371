/*
 * Binds a layout whose root is a StatusLinearLayout. bind checks twenty descendants (two cards,
 * two images, eleven icon views and three labels) in a fixed order, aborts with the first missing
 * id's resource name, and otherwise builds the binding through a private constructor. The root is
 * stored both as the private root returned by getRoot and as the public statusRow field, and the
 * two always refer to the same object. inflate is the other entry point: it inflates, optionally
 * adds the view to a parent, then delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.IconTextView;
import com.widget.StatusLinearLayout;

/**
 * StatusCardBinding 是以 StatusLinearLayout 為根的版面之 ViewBinding 實作。
 * 持有 2 個 CardView、2 個 ImageView、11 個 IconTextView 與 3 個 TextView；
 * 根 View 同時以 statusRow 欄位對外暴露。
 */
public final class StatusCardBinding implements ViewBinding {
  // 根 View：StatusLinearLayout
  @NonNull
  private final StatusLinearLayout rootView;

  /**
   * Every public view field is final and assigned once in the constructor, which bind alone calls.
   */
  @NonNull public final CardView firstCard;
  @NonNull public final CardView secondCard;

  @NonNull public final ImageView firstImage;
  @NonNull public final ImageView secondImage;

  /**
   * The eleven IconTextView fields share one type. The constructor fills them by position, so
   * reordering the arguments in bind would silently swap views.
   */
  @NonNull public final IconTextView iconOne;
  @NonNull public final IconTextView iconTwo;
  @NonNull public final IconTextView iconThree;
  @NonNull public final IconTextView iconFour;
  @NonNull public final IconTextView iconFive;
  @NonNull public final IconTextView iconSix;
  @NonNull public final IconTextView iconSeven;
  @NonNull public final IconTextView iconEight;
  @NonNull public final IconTextView iconNine;
  @NonNull public final IconTextView iconTen;
  @NonNull public final IconTextView iconEleven;

  // 與根 View 為同一個物件
  @NonNull public final StatusLinearLayout statusRow;

  @NonNull public final TextView labelOne;
  @NonNull public final TextView labelTwo;
  @NonNull public final TextView labelThree;

  private StatusCardBinding(@NonNull StatusLinearLayout rootView, @NonNull CardView firstCard, @NonNull CardView secondCard,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull IconTextView iconOne,
      @NonNull IconTextView iconTwo, @NonNull IconTextView iconThree, @NonNull IconTextView iconFour,
      @NonNull IconTextView iconFive, @NonNull IconTextView iconSix, @NonNull IconTextView iconSeven,
      @NonNull IconTextView iconEight, @NonNull IconTextView iconNine, @NonNull IconTextView iconTen,
      @NonNull IconTextView iconEleven, @NonNull StatusLinearLayout statusRow, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree) {
    // bind passes the same object as both rootView and statusRow, so these two assignments alias.
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.iconNine = iconNine;
    this.iconTen = iconTen;
    this.iconEleven = iconEleven;
    this.statusRow = statusRow;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  // 回傳 ViewTree 的 root
  @Override
  @NonNull
  public StatusLinearLayout getRoot() {
    // The returned object is the same one exposed as statusRow.
    return rootView;
  }

  /**
   * 依序以 ViewBindings.findChildViewById 取得每個必需的子 View；
   * 任何一個缺失時，以其資源名稱拋出 NullPointerException。
   */
  @NonNull
  public static StatusCardBinding bind(@NonNull View rootView) {
    // This is overwritten before every break. It is read only on the failure path after the block.
    int id = 0;

    // The label reuses the parameter's name, which Java allows because labels form their own
    // namespace. A break skips the return and reaches the throw.
    rootView: {
      // The cast runs before the null check, so a non-CardView under this id throws
      // ClassCastException rather than the missing-view message.
      CardView firstCard = (CardView) ViewBindings.findChildViewById(rootView, 2131296490);
      if (firstCard == null) {
        id = 2131296490;
        break rootView;
      }

      CardView secondCard = (CardView) ViewBindings.findChildViewById(rootView, 2131296491);
      if (secondCard == null) {
        id = 2131296491;
        break rootView;
      }

      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296745);
      if (firstImage == null) {
        id = 2131296745;
        break rootView;
      }

      ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296759);
      if (secondImage == null) {
        id = 2131296759;
        break rootView;
      }

      // The icon lookups run one at a time. If, say, only the fifth is absent, the first four
      // succeed, id is set at the fifth, and the rest are never searched.
      IconTextView iconOne = (IconTextView) ViewBindings.findChildViewById(rootView, 2131296811);
      if (iconOne == null) {
        id = 2131296811;
        break rootView;
      }

      IconTextView iconTwo = (IconTextView) ViewBindings.findChildViewById(rootView, 2131296812);
      if (iconTwo == null) {
        id = 2131296812;
        break rootView;
      }

      IconTextView iconThree = (IconTextView) ViewBindings.findChildViewById(rootView, 2131296813);
      if (iconThree == null) {
        id = 2131296813;
        break rootView;
      }

      IconTextView iconFour = (IconTextView) ViewBindings.findChildViewById(rootView, 2131296814);
      if (iconFour == null) {
        id = 2131296814;
        break rootView;
      }

      IconTextView iconFive = (IconTextView) ViewBindings.findChildViewById(rootView, 2131296815);
      if (iconFive == null) {
        id = 2131296815;
        break rootView;
      }

      IconTextView iconSix = (IconTextView) ViewBindings.findChildViewById(rootView, 2131296816);
      if (iconSix == null) {
        id = 2131296816;
        break rootView;
      }

      IconTextView iconSeven = (IconTextView) ViewBindings.findChildViewById(rootView, 2131296817);
      if (iconSeven == null) {
        id = 2131296817;
        break rootView;
      }

      IconTextView iconEight = (IconTextView) ViewBindings.findChildViewById(rootView, 2131296819);
      if (iconEight == null) {
        id = 2131296819;
        break rootView;
      }

      IconTextView iconNine = (IconTextView) ViewBindings.findChildViewById(rootView, 2131296821);
      if (iconNine == null) {
        id = 2131296821;
        break rootView;
      }

      IconTextView iconTen = (IconTextView) ViewBindings.findChildViewById(rootView, 2131296823);
      if (iconTen == null) {
        id = 2131296823;
        break rootView;
      }

      IconTextView iconEleven = (IconTextView) ViewBindings.findChildViewById(rootView, 2131296824);
      if (iconEleven == null) {
        id = 2131296824;
        break rootView;
      }

      // 根 View 本身即是此 StatusLinearLayout，不需查找
      StatusLinearLayout statusRow = (StatusLinearLayout) rootView;

      // The root is assigned to statusRow just before this, without a lookup. The cast to
      // StatusLinearLayout therefore fails at that point if the root is another class.
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, 2131297380);
      if (labelOne == null) {
        id = 2131297380;
        break rootView;
      }

      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, 2131297403);
      if (labelTwo == null) {
        id = 2131297403;
        break rootView;
      }

      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, 2131297421);
      if (labelThree == null) {
        id = 2131297421;
        break rootView;
      }

      // 順序必須與 private constructor 宣告一致
      return new StatusCardBinding(statusRow, firstCard, secondCard, firstImage, secondImage, iconOne, iconTwo, iconThree, iconFour, iconFive, iconSix, iconSeven, iconEight, iconNine, iconTen, iconEleven, statusRow, labelOne, labelTwo, labelThree);
    }

    // Like the other failure paths, this throws NullPointerException, not a checked exception, so
    // callers are not forced to handle it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * 載入佈局並選擇是否立即 attach。
   * @param inflater LayoutInflater 實例
   * @param parent 可選的容器
   * @param attachToParent 是否立即 attach
   * @return 綁定後的 StatusCardBinding
   */
  @NonNull
  public static StatusCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from parent
    // while leaving the adding to this method.
    View root = inflater.inflate(2131493033, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true, since addView is called
      // on it directly.
      parent.addView(root);
    }
    // bind runs after the view is added, so a missing-view failure leaves the inflated root inside
    // the parent.
    return bind(root);
  }
}
