/*
 * Builds a fixed list of nine settings rows and binds each one from its MenuItemModel and from
 * values in the PreferencesHelper singleton. Binding fills subtitles (time format, recovery code)
 * and the lock-screen switch state. Taps are dispatched by comparing the row's key string. Actions
 * that need a result, a dialog or the fragment manager run only when the context is a
 * ScrollingActivity. Launches that need a result use request codes 299, 399 and 599.
 */
package com.dallavan.keypadlockscreenseries.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallavan.keypadlockscreenseries.ScrollingActivity;
import com.dallavan.keypadlockscreenseries.activity.SetPasswordActivity;
import com.dallavan.keypadlockscreenseries.activity.StyleActivity;
import com.dallavan.keypadlockscreenseries.activity.WallpaperActivity;
import com.dallavan.keypadlockscreenseries.dialog.TimeFormatDialog;
import com.dallavan.keypadlockscreenseries.custom.MySwitch;
import com.dallavan.keypadlockscreenseries.model.MenuItemModel;
import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.dallavan.keypadlockscreenseries.receiver.LockScreenService;
import com.dallavan.keypadlockscreenseries.util.AppUtils;
import com.rl.lockscreen.passcode.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter{
    private Context context=null;
    private LayoutInflater inflater=null;
    private List<MenuItemModel> items=null;
    /**
     * Created once in the constructor and reused for every show of the time-format dialog.
     */
    TimeFormatDialog timeFormatDialog=null;

    public MenuAdapter(Context context) {
        this.context = context;
        this.inflater=LayoutInflater.from(this.context);
        buildItems();
        timeFormatDialog = new TimeFormatDialog();
    }

    /**
     * The order of the add calls below fixes each row's position. The key strings are what
     * bindMenuViewHolder compares against, so renaming a key means changing the matching branch
     * there too.
     */
    private void buildItems(){
        items=new ArrayList<MenuItemModel>();
        MenuItemModel mi=new MenuItemModel();
        mi.titleResId = R.string.menu_active_lock_screen;
        mi.hasSwitch=true;
        // The switch row has no row click handler; enabling and disabling goes through the
        // switch's own listener in bindMenuViewHolder.
        mi.clickable=false;
        mi.iconResId = R.drawable.ic_screen_lock_portrait_white_24px;
        mi.key = "menu_active_lock_screen";

        MenuItemModel mi1=new MenuItemModel();
        mi1.titleResId = R.string.menu_disable_system_lock;
        mi1.iconResId = R.drawable.lock_off_default;
        mi1.key = "menu_disable_system_lock";

        MenuItemModel mi2=new MenuItemModel();
        mi2.titleResId = R.string.menu_change_passwd;
        mi2.iconResId = R.drawable.set_password;
        mi2.key = "menu_change_passwd";

        MenuItemModel mi3=new MenuItemModel();
        mi3.titleResId = R.string.menu_style;
        mi3.iconResId = R.drawable.ic_style_white_24px;
        mi3.key = "menu_style";

        MenuItemModel mi4=new MenuItemModel();
        mi4.titleResId = R.string.menu_wallpaper;
        mi4.iconResId = R.drawable.img_wallpaper;
        mi4.key = "menu_wallpaper";

        MenuItemModel mi5=new MenuItemModel();
        mi5.titleResId = R.string.menu_time_format;
        mi5.hasSubtitle = true;
        mi5.iconResId = R.drawable.date_time;
        mi5.key = "menu_time_format";

        MenuItemModel mi6=new MenuItemModel();
        mi6.titleResId = R.string.menu_recovery_code;
        mi6.hasSubtitle = true;
        mi6.iconResId = R.drawable.ic_lock_open_white_24px;
        mi6.key = "menu_recovery_code";

        MenuItemModel mi7=new MenuItemModel();
        mi7.titleResId = R.string.menu_rate_app;
        mi7.iconResId = R.drawable.ic_star_rate_white_18px;
        mi7.key = "menu_rate_app";

        MenuItemModel mi8=new MenuItemModel();
        mi8.titleResId = R.string.menu_more_app;
        mi8.iconResId = R.drawable.ic_more_app;
        mi8.key = "menu_more_app";


        // Rows end up at positions 0 to 8 in exactly this order.
        items.add(mi);
        items.add(mi1);
        items.add(mi2);
        items.add(mi3);
        items.add(mi4);
        items.add(mi5);
        items.add(mi6);
        items.add(mi7);
        items.add(mi8);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createMenuViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuViewHolder((MenuViewHolder)holder, position);
    }

    public MenuViewHolder createMenuViewHolder(ViewGroup viewGroup, int position){
        // Inflated with a null parent, so the layout_ attributes on the layout's root element are
        // not applied.
        View itemView = inflater.inflate(R.layout.menu_item, null, false);
        return new MenuViewHolder(itemView);
    }

    public void bindMenuViewHolder(final MenuViewHolder holder, int position){
        final MenuItemModel item = items.get(position);
        holder.title.setText(context.getResources().getString(item.titleResId));
        holder.icon.setImageResource(item.iconResId);

        // Every branch sets the subtitle's visibility because holders are recycled. A holder that
        // showed a subtitle may be reused for a row that has none.
        if(item.hasSubtitle) {
            if(item.key.equals("menu_time_format")) {
                holder.subtitle.setVisibility(View.VISIBLE);
                // The default of true means a fresh install shows the 24-hour label.
                if(PreferencesHelper.getInstance().getBoolean("KEY_TIME_FORMAT_24H", true)){
                    holder.subtitle.setText(context.getString(R.string.menu_24h_format));
                }else{
                    holder.subtitle.setText(context.getString(R.string.menu_12h_format));
                }
            }else if(item.key.equals("menu_recovery_code")){
                holder.subtitle.setVisibility(View.VISIBLE);
                // The recovery code is generated on first bind and stored at once, so every later
                // bind and restart shows the same code.
                String recoveryCode = PreferencesHelper.getInstance().getString("KEY_RECOVERY_CODE",null);
                if(recoveryCode == null){
                    recoveryCode= AppUtils.generateRandomCode();
                    PreferencesHelper.getInstance().putString("KEY_RECOVERY_CODE",recoveryCode);
                }
                holder.subtitle.setText(recoveryCode);
            }else{
                holder.subtitle.setVisibility(View.GONE);
            }

        }else{
            holder.subtitle.setVisibility(View.GONE);
        }
        if(item.hasSwitch) {
            // The switch shows the stored enable flag, false when nothing is stored.
            holder.toggle.setChecked(PreferencesHelper.getInstance().getBoolean("KEY_ENABLE_LOCK_SCREEN", false));
            holder.toggle.setVisibility(View.VISIBLE);
            holder.toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored flag only follows the switch once a password exists; the
                    // lock-screen service is then started or stopped to match.
                    if (PreferencesHelper.getInstance().getString("KEY_LS_PASSWORD", null) != null) {
                        PreferencesHelper.getInstance().putBoolean("KEY_ENABLE_LOCK_SCREEN", holder.toggle.isChecked());
                        if (holder.toggle.isChecked()) {
                            context.startService(new Intent(context, LockScreenService.class));
                        }else{
                            context.stopService(new Intent(context, LockScreenService.class));
                        }
                    }else{
                        // With no password stored, the switch is turned back off and the password
                        // screen opens with the extra asking for the service to be started.
                        // Request code 299 marks this launch; nothing opens if the context is not
                        // a ScrollingActivity.
                        holder.toggle.setChecked(false);
                        Intent intent = new Intent(context, SetPasswordActivity.class);
                        intent.putExtra(SetPasswordActivity.EXTRA_NEED_START_SERVICE, true);
                        if(context instanceof ScrollingActivity) {
                            ((ScrollingActivity) context).startActivityForResult(intent, 299);
                        }
                    }

                }
            });
        }else {
            // Clearing the listener keeps a recycled holder from running the previous switch row's
            // handler.
            holder.toggle.setOnClickListener(null);
            holder.toggle.setVisibility(View.GONE);
        }

        // Only rows with clickable set get the pressed-state background and a handler. Other rows
        // get a transparent background and a null listener, so a recycled holder drops any earlier
        // handler.
        if(item.clickable){
            holder.rootView.setBackgroundResource(R.drawable.selector_menu_item);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatch is by key string. The menu_active_lock_screen and
                    // menu_recovery_code branches are empty, so those keys do nothing here.
                    if(item.key.equals("menu_disable_system_lock")){
                        AppUtils.openSetPasswordScreen(context);
                    }else if(item.key.equals("menu_rate_app")){
                        AppUtils.openMarketPage(context, context.getPackageName());
                    }else if(item.key.equals("menu_more_app")){
                        // Opens the store page for this fixed package name instead of the app's
                        // own.
                        AppUtils.openMarketPage(context,"com.lorrono.secretvideorecorder");
                    }else if(item.key.equals("menu_change_passwd")){
                        // Request code 399 marks the password change and 599 the style screen in
                        // the activity's result callback.
                        if(context instanceof ScrollingActivity){
                            Intent i = new Intent(context, SetPasswordActivity.class);
                            ((ScrollingActivity) context).startActivityForResult(i, 399);
                        }
                    }else if(item.key.equals("menu_wallpaper")){
                        Intent i = new Intent(context, WallpaperActivity.class);
                        context.startActivity(i);
                    }else if(item.key.equals("menu_time_format")){
                        if(context instanceof ScrollingActivity){
                            // The dialog is shown under the tag "TimeFormat".
                            timeFormatDialog.show(((ScrollingActivity) context).getSupportFragmentManager(),"TimeFormat");
                        }
                    }else if(item.key.equals("menu_active_lock_screen")){

                    }else if(item.key.equals("menu_recovery_code")){

                    }else if(item.key.equals("menu_style")){
                        if(context instanceof ScrollingActivity){
                            Intent intent = new Intent(context, StyleActivity.class);
                            ((ScrollingActivity)context).startActivityForResult(intent, 599);
                        }
                    }
                }
            });
        }else{
            holder.rootView.setBackgroundResource(R.color.transparent);
            holder.rootView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static holder whose package-private view fields are read directly by the adapter's bind
     * method.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder{
        View rootView=null;
        ImageView icon=null;
        TextView title=null;
        TextView subtitle=null;
        MySwitch toggle=null;
        public MenuViewHolder(View itemView) {
            super(itemView);
            this.rootView=itemView;
            this.icon= (ImageView) itemView.findViewById(R.id.menu_icon);
            this.title= (TextView) itemView.findViewById(R.id.menu_title);
            this.subtitle= (TextView) itemView.findViewById(R.id.menu_subtitle);
            this.toggle= (MySwitch) itemView.findViewById(R.id.menu_switch);
        }
    }
}
