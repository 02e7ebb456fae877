/*
 * Feeds an expandable list in which each group is a post-coordination modifier and each child is
 * one of its options, by filling the group and child hooks of the base adapter. Group titles read
 * "title: chosen option" in black once an option is selected, or the upper-cased title in red
 * otherwise. Child rows show a selection mark and a title colored by disabled or selected state.
 * The base adapter gets the layouts and the view ids to cache as row tags.
 */
package com.ixbetia.mobile.ui.adapter.diagnosis;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.data.remote.json.response.old.GetPostCoordinationInfoResponse.Modifier;
import com.im.data.remote.json.response.old.GetPostCoordinationInfoResponse.ModifierOption;
import com.im.ui.HtmlStyler;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.adapter.base.BaseExpandableGroupAdapter;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class PostCoordinationModifierAdapter extends BaseExpandableGroupAdapter {
    public PostCoordinationModifierAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    protected void bindGroupView(View row, Object object) {
        bindModifier(row, (Modifier)object);
    }

    protected void bindModifier(View row, Modifier modifier) {
        bindModifierTitle(row, modifier);
    }

    private void bindModifierTitle(View row, Modifier modifier) {
        TextView tv = (TextView) row.getTag(R.id.tv_group_title_icdten_postsearch);
        // An index of -1 means no option is chosen; any other value indexes modifierOptions, so a
        // modifier "Laterality" with "Left" chosen shows "Laterality: Left".
        if (modifier.getIndexOfSelectedChild() != -1) {
            ModifierOption modifierOption = modifier.modifierOptions[modifier.getIndexOfSelectedChild()];
            tv.setTextColor(Color.BLACK);
            Spanned modifierOptionTitleHtml = HtmlStyler.toSpannedHtml(modifierOption.modifierTitle);
            Spanned modifierTitleHtml = HtmlStyler.toSpannedHtml(modifier.title + ": ", 0);
            tv.setText(TextUtils.concat(modifierTitleHtml, modifierOptionTitleHtml));
        } else {
            tv.setTextColor(Color.rgb(180, 18, 18));
            // Unselected modifiers show their title upper-cased to stand out.
            tv.setText(HtmlStyler.toSpannedHtml(StringUtils.upperCase(modifier.title), 0));
        }
    }

    @Override
    protected int getChildCountForGroup(Object object) {
        return getOptionCount((Modifier)object);
    }

    protected int getOptionCount(Modifier modifier) {
        // Child positions run from 0 to length minus 1, the same range getOption indexes.
        return modifier.modifierOptions.length;
    }

    @Override
    protected void bindChildView(View row, Object object) {
        bindOption(row, (ModifierOption) object);
    }

    protected void bindOption(View row, ModifierOption option) {
        bindSelectedIcon((ImageView) row.getTag(R.id.iv_child_selected_icdten_postsearch), option);
        bindOptionTitle((TextView)row.getTag(R.id.tv_child_title_icdten_postsearch), option);
    }

    private void bindSelectedIcon(ImageView iv, ModifierOption option) {
        if (option.isSelected) {
            // INVISIBLE keeps the mark's space so option titles stay aligned.
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
    }

    private void bindOptionTitle(TextView tv, ModifierOption option) {
        // A disabled option is grayed even when it is also selected.
        if (option.isDisabled) {
            tv.setTextColor(getColor(R.color.google_light_gray));
            tv.setText(HtmlStyler.toSpannedHtml(option.modifierTitle, 0));
        } else if (option.isSelected) {
            tv.setTextColor(getColor(R.color.icd10_modifier_option_selected_textcolor));
            tv.setText(HtmlStyler.toSpannedHtml(option.modifierTitle, 0));
        } else {
            tv.setTextColor(Color.BLACK);
            // Plain options are set as raw text, not parsed as HTML like the other two cases.
            tv.setText(option.modifierTitle);
        }
    }

    @Override
    protected Object getChildOf(Object object, int position) {
        return getOption((Modifier)object, position);
    }

    protected ModifierOption getOption(Modifier modifier, int position) {
        return modifier.modifierOptions[position];
    }

    @Override
    protected int[] getChildViewIds() {
        // These ids are cached on child rows and read back by bindOption.
        return new int[] {
                R.id.tv_child_title_icdten_postsearch,
                R.id.iv_child_selected_icdten_postsearch,
        };
    }

    @Override
    protected int[] getGroupViewIds() {
        return new int[] {
                R.id.tv_group_title_icdten_postsearch,
        };
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.adapter_icdten_postcoordination_child;
    }

    @Override
    protected int getGroupLayoutId() {
        return R.layout.adapter_icdten_postcoordination_group;
    }
}
