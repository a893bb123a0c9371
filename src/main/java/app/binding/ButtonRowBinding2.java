/*
 * Wraps an already inflated button-row view tree. bind looks up eight required descendants by
 * resource id in a fixed order and passes them, with the root, to a private constructor that
 * stores each one in a final field. The first lookup that returns null ends the chain, and that id
 * is turned into a resource name for a NullPointerException message. The constructor is private
 * and bind is its only caller, so getRoot and the public contentRow field are the same
 * LinearLayout object.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ButtonImageView;

/**
 * ButtonRowBinding2 是按鈕列版面的 ViewBinding 實作。
 * 根 View 為 LinearLayout，同時以 contentRow 欄位對外暴露。
 */
public final class ButtonRowBinding2 implements ViewBinding {
  // 根 LinearLayout
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, the Buttons are final and set once in the constructor, so they
   * keep pointing at the views found by bind.
   */
  @NonNull public final Button firstButton;
  @NonNull public final Button secondButton;
  @NonNull public final Button thirdButton;

  @NonNull public final ButtonImageView actionImage;
  @NonNull public final ImageView iconView;

  // 與根 View 為同一個物件
  @NonNull public final LinearLayout contentRow;

  @NonNull public final TextView titleText;
  @NonNull public final TextView subtitleText;
  @NonNull public final TextView detailText;

  // 建構子：依序傳入根與全部子元件
  private ButtonRowBinding2(@NonNull LinearLayout rootView, @NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull Button thirdButton, @NonNull ButtonImageView actionImage, @NonNull ImageView iconView,
      @NonNull LinearLayout contentRow, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView detailText) {
    // bind supplies the arguments in declaration order. Several share a type (three Buttons, three
    // TextViews), so swapping two of them still compiles but wires the wrong views.
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.actionImage = actionImage;
    this.iconView = iconView;
    this.contentRow = contentRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  // 回傳根容器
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
  public static ButtonRowBinding2 bind(@NonNull View rootView) {
    // 缺件時用此 id 組裝例外訊息
    int id = 0;

    // This is a labeled block. A failed check breaks out past the return and falls through to the
    // throw below. Success returns from inside the block, so the code after it runs only after a
    // failed lookup, with id holding that lookup's id.
    trySuccess: {
      // The cast comes before the null check. A null result casts cleanly, but a view of another
      // class under this id throws ClassCastException rather than the missing-view message.
      Button firstButton = (Button) ViewBindings.findChildViewById(rootView, 2131296381);
      if (firstButton == null) {
        // 記錄首個缺少 id，方便例外訊息定位
        id = 2131296381;
        break trySuccess;
      }

      Button secondButton = (Button) ViewBindings.findChildViewById(rootView, 2131296384);
      if (secondButton == null) {
        id = 2131296384;
        break trySuccess;
      }

      Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, 2131296400);
      if (thirdButton == null) {
        id = 2131296400;
        break trySuccess;
      }

      ButtonImageView actionImage = (ButtonImageView) ViewBindings.findChildViewById(rootView, 2131296428);
      if (actionImage == null) {
        id = 2131296428;
        break trySuccess;
      }

      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, 2131296760);
      if (iconView == null) {
        id = 2131296760;
        break trySuccess;
      }

      // 根 View 本身即是此 LinearLayout，不需查找
      LinearLayout contentRow = (LinearLayout) rootView;

      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131297303);
      if (titleText == null) {
        id = 2131297303;
        break trySuccess;
      }

      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131297337);
      if (subtitleText == null) {
        id = 2131297337;
        break trySuccess;
      }

      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, 2131297421);
      if (detailText == null) {
        id = 2131297421;
        break trySuccess;
      }

      // contentRow is passed twice because it fills both the private root and the public
      // contentRow. The earlier cast of rootView is what requires the root to be a LinearLayout.
      return new ButtonRowBinding2(contentRow, firstButton, secondButton, thirdButton, actionImage, iconView, contentRow, titleText, subtitleText, detailText);
    }

    // getResourceName turns the numeric id into a readable resource name for the message. id is
    // never 0 here, because every break assigns it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
