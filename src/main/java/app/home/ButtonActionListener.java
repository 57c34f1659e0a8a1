package app.home;

import common.AppIconFactory;

import android.view.View;

/**
 * Home screen button handler: action 0 shows options, 1 the music page, and any other value the
 * weather page.
 */
public final class ButtonActionListener implements View.OnClickListener {

    public final HomeScreenBuilder builder;
    public final int action;


    public ButtonActionListener(HomeScreenBuilder builder, int action) {
        this.action = action;
        this.builder = builder;

    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AppIconFactory.showOptions(builder.context);
                return;
            case 1:
                builder.showMusicPage();
                return;
            default:
                builder.showWeatherPage();
                return;
        }
    }
}
