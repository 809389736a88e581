/*
 * A dialog that shows a grid of other apps. onViewCreated builds an empty list that the adapter
 * and the click handler share, then starts AppListTask on the thread pool. When the task reports
 * back, the list is refilled in place, the grid redraws and the spinner is hidden. Tapping a cell
 * passes that app's package name to StartActivity.open.
 */
package com.lorrono.aesadsnetwork;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrono.aesadsnetwork.data.AppItem;
import com.lorrono.aesadsnetwork.data.AppListTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CrossAppsDialog extends AppCompatDialogFragment {
	private GridView gridView = null;
	private AppsAdapter adapter = null;
	private List<AppItem> apps = null;

	/**
	 * onDismiss sets this to true, and after that show() does nothing, so a dismissed instance
	 * cannot be shown again. The reset in onCreate does not undo this, because onCreate only runs
	 * after a show call has gone through.
	 */
	private boolean dismissed = false;

	/**
	 * The loading overlay. It is hidden only in the task callback, so it stays visible if the task
	 * never reports a list.
	 */
	private FrameLayout spinner = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dismissed = false;
		// Theme 0 keeps the default theme.
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cross_apps_dialog, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		spinner = (FrameLayout) view.findViewById(R.id.spinner);

		gridView = (GridView) view.findViewById(R.id.grid_view);
		// The adapter and the item click listener both hold this one list object. It must be
		// updated in place with clear and addAll, never replaced, or the adapter would keep
		// drawing the old list.
		apps = new ArrayList<>();

		adapter = new AppsAdapter(getActivity(), apps);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes straight into apps because the adapter draws from the same
				// list in the same order.
				AppItem app = apps.get(position);
				StartActivity.open(getActivity(), app.packageName);
			}
		});

		gridView.setAdapter(adapter);

		AppListTask task = new AppListTask(new AppListTask.Listener() {
			@Override
			public void onLoaded(List<AppItem> list) {
				// An empty result clears the grid and still hides the spinner.
				apps.clear();
				apps.addAll(list);

				adapter.notifyDataSetChanged();

				spinner.setVisibility(View.GONE);
			}
		}, getActivity());

		// THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
		// behind them on the default serial executor. The string argument goes to the task
		// unchanged.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "loc666666666screen");
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		if (!dismissed) {
			super.show(manager, tag);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		dismissed = true;
	}

	/**
	 * The adapter keeps a reference to the dialog's list, not a copy, so changes made there show
	 * up after notifyDataSetChanged.
	 */
	private static class AppsAdapter extends BaseAdapter {
		class ViewHolder {
			ImageView icon;
			TextView name;
		}
		private List<AppItem> apps = null;
		private Context context = null;
		public AppsAdapter(Context context, List<AppItem> apps) {
			this.context = context;
			this.apps = apps;
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return apps.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0. Clicks are resolved by position, so no code here depends on
			// the id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// On first inflate the child views are found once and stored in the row's tag. A
			// recycled row reads them back from the tag instead of calling findViewById again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.app_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.image);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			AppItem app = apps.get(position);
			holder.name.setText(app.title);

			final ViewHolder holderRef = holder;

			// The default icon is set when loading starts, so a recycled row does not keep showing
			// the previous app's icon while the new one loads. It is set again if loading fails.
			ImageLoader.getInstance().displayImage(app.iconUrl, holder.icon, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					holderRef.icon.setImageResource(R.drawable.default_app);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					holderRef.icon.setImageResource(R.drawable.default_app);
				}
			});

			return convertView;
		}
	}


}
