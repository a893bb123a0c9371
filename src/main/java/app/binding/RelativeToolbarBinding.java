/*
 * Binds a RelativeLayout-rooted layout holding a ToolbarView, a button and four labels. inflate
 * inflates the layout, optionally adds it to a parent, and calls bind. bind looks up six required
 * descendants in order, stops at the first null, and reports that id's resource name in a
 * NullPointerException. On success it passes the views to a private constructor that stores them
 * in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.widget.ToolbarView;

/**
 * RelativeToolbarBinding 是以 RelativeLayout 為根、含 ToolbarView 的版面之 ViewBinding 實作。
 */
public final class RelativeToolbarBinding implements ViewBinding {
  // 版面的根 View，建構後固定持有
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind fills this field from its local variable firstButton, which is looked up first.
   */
  @NonNull public final Button actionButton;

  // 找不到時會在 bind 時拋出 NPE
  @NonNull public final ToolbarView toolbar;

  @NonNull public final TextView labelOne;

  @NonNull public final TextView labelTwo;

  @NonNull public final TextView labelThree;

  @NonNull public final TextView labelFour;

  // 建構子：直接傳入後注入欄位
  private RelativeToolbarBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull ToolbarView toolbar, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour) {
    // This is only field assignment. bind has already checked every argument for null.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  // 回傳根 RelativeLayout
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * 依序以 ViewBindings.findChildViewById 取得每個必需的子 View；
   * 任何一個缺失時，以其資源名稱拋出 NullPointerException。
   */
  @NonNull
  public static RelativeToolbarBinding bind(@NonNull View rootView) {
    // 暫存缺件 ID，找不到時轉成 NPE 訊息
    int id = 0;

    // The label is named rootView, like the parameter. Java keeps labels and variables in separate
    // namespaces, so the rootView references inside the block still mean the parameter.
    rootView: {
      // The cast runs before the null check, so a view of another class under this id throws
      // ClassCastException, not the missing-view message.
      Button firstButton = (Button) ViewBindings.findChildViewById(rootView, 2131296371);
      if (firstButton == null) {
        // 缺 id 就立刻停止，不再解析後面欄位（fail-fast）
        id = 2131296371;
        break rootView;
      }

      ToolbarView toolbar = (ToolbarView) ViewBindings.findChildViewById(rootView, 2131297286);
      if (toolbar == null) {
        id = 2131297286;
        break rootView;
      }

      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, 2131297328);
      if (labelOne == null) {
        id = 2131297328;
        break rootView;
      }

      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, 2131297379);
      if (labelTwo == null) {
        id = 2131297379;
        break rootView;
      }

      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, 2131297389);
      if (labelThree == null) {
        id = 2131297389;
        break rootView;
      }

      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, 2131297421);
      if (labelFour == null) {
        id = 2131297421;
        break rootView;
      }

      // constructor 參數順序與 private 宣告對齊
      return new RelativeToolbarBinding((RelativeLayout) rootView, firstButton, toolbar, labelOne, labelTwo, labelThree, labelFour);
    }

    // This line is reached only through a break, and each break sets id, so getResourceName never
    // receives the initial 0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * 載入佈局並選擇是否立即加入父容器。
   *
   * @param inflater LayoutInflater 實例
   * @param parent 可選的父容器
   * @param attachToParent true 代表產生即 attach，false 則由 caller 再 addView。
   */
  @NonNull
  public static RelativeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach false, parent only supplies layout params. The view is added separately below.
    View root = inflater.inflate(2131493001, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a bind failure leaves the root already inside the
    // parent.
    return bind(root);
  }
}
