/*
 * Binds and unbinds the views of MyFragment. inject looks up each id in the given source through
 * the Finder and stores the cast result in the matching fragment field; reset sets the same fields
 * back to null. It writes the fields directly, which works because MyFragment declares them
 * package-private in this same package.
 */
package com.tormeren.home.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.game.motionelf.R;

public class MyFragment$$ViewInjector {
  /**
   * Every lookup is required, so a source lacking any of these ids stops injection with the quoted
   * field name in the error. A view of a different type fails at the cast instead.
   */
  public static void inject(Finder finder, MyFragment target, Object source) {
    target.username = (TextView) finder.findRequiredView(source, R.id.username, "field 'username'");
    target.commentsNum = (TextView) finder.findRequiredView(source, R.id.comments_num, "field 'commentsNum'");
    target.sign = (TextView) finder.findRequiredView(source, R.id.sign, "field 'sign'");
    target.service = (RelativeLayout) finder.findRequiredView(source, R.id.service, "field 'service'");
    target.gold = (TextView) finder.findRequiredView(source, R.id.gold, "field 'gold'");
    target.level = (TextView) finder.findRequiredView(source, R.id.level, "field 'level'");
    target.avatar = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.gender = (ImageView) finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.comments = (RelativeLayout) finder.findRequiredView(source, R.id.comments, "field 'comments'");
    target.messages = (RelativeLayout) finder.findRequiredView(source, R.id.messages, "field 'messages'");
    target.publication = (RelativeLayout) finder.findRequiredView(source, R.id.publication, "field 'publication'");
    target.llExit = (LinearLayout) finder.findRequiredView(source, R.id.ll_exit, "field 'llExit'");
    target.credits = (TextView) finder.findRequiredView(source, R.id.credits, "field 'credits'");
    target.llGenderLevel = (LinearLayout) finder.findRequiredView(source, R.id.ll_gender_level, "field 'llGenderLevel'");
  }

  /**
   * After reset, any MyFragment code that touches these views finds null until inject runs again.
   */
  public static void reset(MyFragment target) {
    target.username = null;
    target.commentsNum = null;
    target.sign = null;
    target.service = null;
    target.gold = null;
    target.level = null;
    target.avatar = null;
    target.gender = null;
    target.comments = null;
    target.messages = null;
    target.publication = null;
    target.llExit = null;
    target.credits = null;
    target.llGenderLevel = null;
  }
}
