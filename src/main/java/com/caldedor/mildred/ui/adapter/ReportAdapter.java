/*
 * Shows reports from a cursor-backed cached list, each row with a type icon, the report name and a
 * subtitle that joins the type description with the time the report was generated. The base
 * CachedCursorRecyclerAdapter gets the content manager, the Report class and 0. onBindView takes
 * the Report from the holder's model object and fills the views. Row taps go from the holder to
 * the ItemClickListener, which receives the holder itself.
 */
package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedor.core.model.Report;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.ui.formatter.ReportFormatter;
import com.caldedor.mildred.ui.formatter.ReportTypeFormatter;

public class ReportAdapter extends CachedCursorRecyclerAdapter<Report, ReportAdapter.ReportViewHolder> {
  private Context mContext;
  private ItemClickListener<Report> mClickListener;

  public ReportAdapter(ContentManagerImpl contentManager, Context context, ItemClickListener<Report> clickListener) {
    super(contentManager, context, Report.class, 0);
    mContext = context;
    mClickListener = clickListener;
  }

  @Override
  public void onBindView(ReportViewHolder reportViewHolder) {
    final Report r = reportViewHolder.getModelObject();

    // Compact reports are drawn with their name and subtitle disabled; the icon is left unchanged.
    reportViewHolder.setEnabled(!r.isCompact());
    reportViewHolder.setModelObject(r);

    reportViewHolder.mReportName.setText(r.getName());
    reportViewHolder.mReportIcon.setImageDrawable(
        ResourcesCompat.getDrawable(mContext.getResources(), ReportTypeFormatter.getImageRes(r.getType()), null));
    // The description comes from the report type and is the first format argument of the subtitle
    // string; the generated-at text is the second.
    final String desc =
        mContext.getResources().getString(ReportTypeFormatter.getDescriptionRes(r.getType()));
    reportViewHolder.mReportSubtitle.setText(
        mContext.getResources().getString(2131821103, desc, ReportFormatter.getGeneratedAtString(mContext, r)));
  }

  @Override
  public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(2131493069, parent, false);
    return new ReportViewHolder(view, mClickListener);
  }

  static class ReportViewHolder extends ModelViewHolder<Report> implements View.OnClickListener {
    @BindView(R.id.report_icon) ImageView mReportIcon;
    @BindView(R.id.report_name) TextView mReportName;
    @BindView(R.id.report_subtitle) TextView mReportSubtitle;

    private final ItemClickListener<Report> mClickListener;

    public ReportViewHolder(View itemView, ItemClickListener<Report> clickListener) {
      super(itemView);
      mClickListener = clickListener;
      ButterKnife.bind(this, itemView);
      // The holder is its own click listener, set once at creation, so it passes itself and the
      // listener reads the report from it.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
      mClickListener.onClick(this);
    }

    /**
     * Only the two text views change state; the row's click listener is untouched, so a compact
     * report still reaches the listener.
     */
    public void setEnabled(boolean enabled) {
      mReportName.setEnabled(enabled);
      mReportSubtitle.setEnabled(enabled);
    }
  }
}
