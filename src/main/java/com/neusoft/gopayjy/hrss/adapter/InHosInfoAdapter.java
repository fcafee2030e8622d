/*
 * Renders each entry of a list of hospital stay records as a card of up to fourteen label/value
 * lines, one per ext field of a SiExtEntity. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag, inflating and looking up children only for new rows. It then calls
 * formatLine once per field, which hides lines whose value is empty. The first eight lines carry
 * labels for institution, cost amounts and dates, and lines nine to fourteen have an empty label.
 */
package com.neusoft.gopayjy.hrss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.core.adapter.BaseListAdapter;
import com.neusoft.gopayjy.hrss.data.SiExtEntity;

import java.util.List;

/**
 * 
 * 住院信息列表
 */
public class InHosInfoAdapter extends BaseListAdapter<SiExtEntity> {
	/**
	 * Passes the context and entity list to BaseListAdapter, which backs getList and getmInflater
	 * below.
	 */
	public InHosInfoAdapter(Context ctx, List<SiExtEntity> data) {
		super(ctx, data);
	}
	/**
	 * Inflating with a null parent triggers a Lint warning, which this annotation suppresses for
	 * getView.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// Only a fresh row needs the inflate and the forty-two findViewById calls; recycled rows
		// skip this block and take the cached holder instead.
		if (convertView == null) {
			view = getmInflater().inflate(R.layout.view_hrss_query_item, null);
			holder = new ViewHolder();
			// 初始化界面
			holder.layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
			holder.textViewHint1 = (TextView) view.findViewById(R.id.textViewHint1);
			holder.textViewExt1 = (TextView) view.findViewById(R.id.textViewExt1);
			holder.layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
			holder.textViewHint2 = (TextView) view.findViewById(R.id.textViewHint2);
			holder.textViewExt2 = (TextView) view.findViewById(R.id.textViewExt2);
			holder.layout3 = (RelativeLayout) view.findViewById(R.id.layout3);
			holder.textViewHint3 = (TextView) view.findViewById(R.id.textViewHint3);
			holder.textViewExt3 = (TextView) view.findViewById(R.id.textViewExt3);
			holder.layout4 = (RelativeLayout) view.findViewById(R.id.layout4);
			holder.textViewHint4 = (TextView) view.findViewById(R.id.textViewHint4);
			holder.textViewExt4 = (TextView) view.findViewById(R.id.textViewExt4);
			
			holder.layout5 = (RelativeLayout) view.findViewById(R.id.layout5);
			holder.textViewHint5 = (TextView) view.findViewById(R.id.textViewHint5);
			holder.textViewExt5 = (TextView) view.findViewById(R.id.textViewExt5);
			holder.layout6 = (RelativeLayout) view.findViewById(R.id.layout6);
			holder.textViewHint6 = (TextView) view.findViewById(R.id.textViewHint6);
			holder.textViewExt6 = (TextView) view.findViewById(R.id.textViewExt6);
			holder.layout7 = (RelativeLayout) view.findViewById(R.id.layout7);
			holder.textViewHint7 = (TextView) view.findViewById(R.id.textViewHint7);
			holder.textViewExt7 = (TextView) view.findViewById(R.id.textViewExt7);
			holder.layout8 = (RelativeLayout) view.findViewById(R.id.layout8);
			holder.textViewHint8 = (TextView) view.findViewById(R.id.textViewHint8);
			holder.textViewExt8 = (TextView) view.findViewById(R.id.textViewExt8);
			
			holder.layout9 = (RelativeLayout) view.findViewById(R.id.layout9);
			holder.textViewHint9 = (TextView) view.findViewById(R.id.textViewHint9);
			holder.textViewExt9 = (TextView) view.findViewById(R.id.textViewExt9);
			holder.layout10 = (RelativeLayout) view.findViewById(R.id.layout10);
			holder.textViewHint10 = (TextView) view.findViewById(R.id.textViewHint10);
			holder.textViewExt10 = (TextView) view.findViewById(R.id.textViewExt10);
			holder.layout11 = (RelativeLayout) view.findViewById(R.id.layout11);
			holder.textViewHint11 = (TextView) view.findViewById(R.id.textViewHint11);
			holder.textViewExt11 = (TextView) view.findViewById(R.id.textViewExt11);
			holder.layout12 = (RelativeLayout) view.findViewById(R.id.layout12);
			holder.textViewHint12 = (TextView) view.findViewById(R.id.textViewHint12);
			holder.textViewExt12 = (TextView) view.findViewById(R.id.textViewExt12);
			
			holder.layout13 = (RelativeLayout) view.findViewById(R.id.layout13);
			holder.textViewHint13 = (TextView) view.findViewById(R.id.textViewHint13);
			holder.textViewExt13 = (TextView) view.findViewById(R.id.textViewExt13);
			holder.layout14 = (RelativeLayout) view.findViewById(R.id.layout14);
			holder.textViewHint14 = (TextView) view.findViewById(R.id.textViewHint14);
			holder.textViewExt14 = (TextView) view.findViewById(R.id.textViewExt14);
			// The else branch reads this tag back and casts it, so every row this adapter returns
			// must carry a ViewHolder.
			view.setTag(holder);
		} else {
			// Reused rows keep the last entity's content until each line is rewritten below, so no
			// line may be skipped.
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// The entity at position feeds all fourteen lines; position has to be below the list's
		// size.
		final SiExtEntity entity = getList().get(position);
		formatLine(holder.layout1, holder.textViewHint1, holder.textViewExt1, "医疗机构名称", entity.getExt1(), entity.getExt1());
		formatLine(holder.layout2, holder.textViewHint2, holder.textViewExt2, "医疗费总额", entity.getExt2(), entity.getExt2());
		formatLine(holder.layout3, holder.textViewHint3, holder.textViewExt3, "自费金额", entity.getExt3(), entity.getExt3());
		formatLine(holder.layout4, holder.textViewHint4, holder.textViewExt4, "统筹支付金额", entity.getExt4(), entity.getExt4());
		
		formatLine(holder.layout5, holder.textViewHint5, holder.textViewExt5, "其他报销金额", entity.getExt5(), entity.getExt5());
		formatLine(holder.layout6, holder.textViewHint6, holder.textViewExt6, "结算日期", entity.getExt6(), entity.getExt6());
		formatLine(holder.layout7, holder.textViewHint7, holder.textViewExt7, "入院日期", entity.getExt7(), entity.getExt7());
		formatLine(holder.layout8, holder.textViewHint8, holder.textViewExt8, "出院日期", entity.getExt8(), entity.getExt8());
		
        // Lines nine to fourteen pass an empty label, so any content in those fields shows without
        // a caption.
        formatLine(holder.layout9, holder.textViewHint9, holder.textViewExt9, "", entity.getExt9(), entity.getExt9());
		
		formatLine(holder.layout10, holder.textViewHint10, holder.textViewExt10, "", entity.getExt10(), entity.getExt10());
		formatLine(holder.layout11, holder.textViewHint11, holder.textViewExt11, "", entity.getExt11(), entity.getExt11());
		formatLine(holder.layout12, holder.textViewHint12, holder.textViewExt12, "", entity.getExt12(), entity.getExt12());
		formatLine(holder.layout13, holder.textViewHint13, holder.textViewExt13, "", entity.getExt13(), entity.getExt13());
        formatLine(holder.layout14, holder.textViewHint14, holder.textViewExt14, "", entity.getExt14(), entity.getExt14());
		
		return view;
	}
	
	/**
	 * Handles both outcomes because rows are recycled; a line left VISIBLE from an earlier entity
	 * would otherwise keep showing that entity's text.
	 */
	private void formatLine(RelativeLayout layout,TextView hint,TextView et,String hintStr,String value,String etString){
		if(StrUtil.isNotEmpty(value)){
			layout.setVisibility(View.VISIBLE);
			hint.setText(hintStr);
			et.setText(etString);
		}else{
			// GONE collapses the line's space; its previous text stays in the views but cannot be
			// seen.
			layout.setVisibility(View.GONE);
		}
	}
	/**
	 * Returns the index as the id, so ids follow position rather than the entity.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Caches the view references of one inflated row so that rebinding a recycled row costs no
	 * view lookups.
	 */
	private class ViewHolder {
		private RelativeLayout layout1;
		private TextView textViewHint1,textViewExt1;
		private RelativeLayout layout2;
		private TextView textViewHint2,textViewExt2;
		private RelativeLayout layout3;
		private TextView textViewHint3,textViewExt3;
		private RelativeLayout layout4;
		private TextView textViewExt4,textViewHint4;
		
		private RelativeLayout layout5;
		private TextView textViewHint5,textViewExt5;
		private RelativeLayout layout6;
		private TextView textViewHint6,textViewExt6;
		private RelativeLayout layout7;
		private TextView textViewHint7,textViewExt7;
		private RelativeLayout layout8;
        private TextView textViewExt8,textViewHint8;
        
		private RelativeLayout layout9;
        private TextView textViewExt9,textViewHint9;
        
        private RelativeLayout layout10;
        private TextView textViewExt10,textViewHint10;
		private RelativeLayout layout11;
        private TextView textViewExt11,textViewHint11;
		private RelativeLayout layout12;
        private TextView textViewExt12,textViewHint12;
        
        private RelativeLayout layout13;
        private TextView textViewExt13,textViewHint13;
        

        private RelativeLayout layout14;
        private TextView textViewHint14,textViewExt14;
	}
}
