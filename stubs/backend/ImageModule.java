package backend;

/**
 * Part of the app-server stand-in: module "image", the image addresses found in the data
 * (BASE/image/NAME, see {@link State#imageUrl(String)}): each answers a plain placeholder square.
 */
public class ImageModule extends Module {

    public ImageModule(State state) {
        super(state, "image");

        on("*", new Handler() {
            @Override
            public void handle(Call call) {
                call.png(Png.square(64, Png.colourFor(call.method())));
            }
        });
    }
}
