/*
 * Binds a LinearLayout-rooted panel that holds a ToolbarView, two buttons, an image, four row
 * layouts and seven labels. Two inflate overloads lead to the same path: inflate the layout,
 * optionally add it to a parent, then call bind. bind resolves fifteen descendants in a fixed
 * order, stops at the first null, and turns that id's resource name into a NullPointerException
 * message. Otherwise it passes everything in constructor order to a private constructor, which
 * stores each view in a final field.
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

import com.widget.ToolbarView;

/**
 * ToolbarPanelBinding 是含 ToolbarView 的面板版面之 ViewBinding 實作。
 * 根 View 為 LinearLayout，另持有 2 個 Button、1 個 ImageView、4 個 LinearLayout、
 * 1 個 ToolbarView 與 7 個 TextView。
 */
public final class ToolbarPanelBinding implements ViewBinding {
  // 根 View
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor, which only bind calls.
   */
  @NonNull public final Button firstButton;

  @NonNull public final Button secondButton;

  @NonNull public final ImageView iconView;

  /**
   * The four rows share the LinearLayout type, and bind fills them by position, so argument order
   * is what links each field to its id.
   */
  @NonNull public final LinearLayout rowOne;
  @NonNull public final LinearLayout rowTwo;
  @NonNull public final LinearLayout rowThree;
  @NonNull public final LinearLayout rowFour;

  /**
   * The toolbar is looked up after the rows. A missing row therefore stops bind before the toolbar
   * is searched.
   */
  @NonNull public final ToolbarView toolbar;

  @NonNull public final TextView labelOne;
  @NonNull public final TextView labelTwo;
  @NonNull public final TextView labelThree;
  @NonNull public final TextView labelFour;
  @NonNull public final TextView labelFive;
  @NonNull public final TextView labelSix;
  @NonNull public final TextView labelSeven;

  // 建構子：依欄位宣告順序注入所有子 View 參考
  private ToolbarPanelBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull ImageView iconView, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour, @NonNull ToolbarView toolbar,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
      @NonNull TextView labelSeven) {
    // 快取根 View 與 15 個子 View 引用
    this.rootView = rootView;
    // This is plain assignment. Null and type checks were done in bind before the constructor was
    // reached.
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.iconView = iconView;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.toolbar = toolbar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
  }

  // 回傳根 View
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is not one of the looked-up views. It is the view passed to bind, cast to
    // LinearLayout.
    return rootView;
  }

  /**
   * 依序以 ViewBindings.findChildViewById 取得每個必需的子 View；
   * 任何一個缺失時，以其資源名稱拋出 NullPointerException。
   */
  @NonNull
  public static ToolbarPanelBinding bind(@NonNull View rootView) {
    // 缺失時用於組裝例外訊息的 id
    int id = 0;

    // Breaking out of this labeled block skips the return and falls to the throw. The label's name
    // does not hide the parameter, because labels use a separate namespace.
    rootView: {
      // The cast happens before the null test. A wrong view class here throws ClassCastException,
      // not the missing-view message.
      Button firstButton = (Button) ViewBindings.findChildViewById(rootView, 2131296372);
      if (firstButton == null) {
        // 保留未命中 ID，最末行會轉成例外訊息。
        id = 2131296372;
        break rootView;
      }

      Button secondButton = (Button) ViewBindings.findChildViewById(rootView, 2131296385);
      if (secondButton == null) {
        id = 2131296385;
        break rootView;
      }

      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, 2131296766);
      if (iconView == null) {
        id = 2131296766;
        break rootView;
      }

      LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296832);
      if (rowOne == null) {
        id = 2131296832;
        break rootView;
      }

      LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296854);
      if (rowTwo == null) {
        id = 2131296854;
        break rootView;
      }

      LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296892);
      if (rowThree == null) {
        id = 2131296892;
        break rootView;
      }

      LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296929);
      if (rowFour == null) {
        id = 2131296929;
        break rootView;
      }

      ToolbarView toolbar = (ToolbarView) ViewBindings.findChildViewById(rootView, 2131297286);
      if (toolbar == null) {
        id = 2131297286;
        break rootView;
      }

      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, 2131297303);
      if (labelOne == null) {
        id = 2131297303;
        break rootView;
      }

      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, 2131297340);
      if (labelTwo == null) {
        id = 2131297340;
        break rootView;
      }

      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, 2131297357);
      if (labelThree == null) {
        id = 2131297357;
        break rootView;
      }

      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, 2131297365);
      if (labelFour == null) {
        id = 2131297365;
        break rootView;
      }

      TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, 2131297378);
      if (labelFive == null) {
        id = 2131297378;
        break rootView;
      }

      TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, 2131297421);
      if (labelSix == null) {
        id = 2131297421;
        break rootView;
      }

      TextView labelSeven = (TextView) ViewBindings.findChildViewById(rootView, 2131297436);
      if (labelSeven == null) {
        id = 2131297436;
        break rootView;
      }

      // 順序必須與 private constructor 宣告一致
      return new ToolbarPanelBinding((LinearLayout) rootView, firstButton, secondButton, iconView, rowOne, rowTwo,
          rowThree, rowFour, toolbar, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven);
    }

    // Every break sets id before leaving the block, so the name looked up is always that of the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * 僅使用 LayoutInflater 產生面板版面的 Binding。
   *
   * @param inflater LayoutInflater 實例
   * @return 完全初始化的 ToolbarPanelBinding
   */
  @NonNull
  public static ToolbarPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false yields a root with no parent and no layout params from a
    // parent. The caller must add it to a container later.
    return inflate(inflater, null, false);
  }

  /**
   * 載入面板佈局並選擇是否立即加入父容器。
   *
   * @param inflater LayoutInflater 實例
   * @param parent   可選的父容器
   * @param attachToParent 是否立即 attach 至 parent
   * @return 綁定後的 ToolbarPanelBinding
   */
  @NonNull
  public static ToolbarPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach false, parent is used only for layout params. The optional add happens on the
    // next step.
    View root = inflater.inflate(2131492905, parent, false);
    if (attachToParent) {
      // addView is called directly on parent, so attachToParent set to true requires a non-null
      // parent.
      parent.addView(root);
    }
    // bind comes after any addView, so a failure here leaves the view already attached to parent.
    return bind(root);
  }
}
