/*
 * Builds the detail pane for one post. The constructor fills the center with either the post's
 * text and pictures or, for a long-text post, a web page, while top() builds a header bar that the
 * caller places itself. Pictures load one at a time on this pane's own single-thread executor, and
 * config() wraps each finished image in a Magnifier. All magnifiers bind to one shared set of
 * properties, so the right-click actions in DummyAction switch every magnifier on or off together,
 * and one action can save an image to disk. The back button stops the executor and tells the
 * caller through the property it was given.
 */
package application;

import com.tellavan.pojo.WeiboInfo;
import com.view.magnifier.Magnifier;
import com.web.StringUtils;

import java.awt.Desktop;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.CacheHint;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import org.controlsfx.control.PopOver;
import org.controlsfx.control.action.Action;
import org.controlsfx.control.action.ActionMap;
import org.controlsfx.control.action.ActionUtils;

public class ItemDetail extends BorderPane {
    private WeiboInfo.Info info;
    private final static String imagePath = "/com/img/H4_16x16.png";
    private final static ImageView image = new ImageView(new Image(imagePath));
    /**
     * Each pane has its own executor with one thread, so picture tasks run one after another in
     * the order they are submitted; the back button in top() shuts it down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Stage stage;

    private PopOver popOver;


    /**
     * Every Magnifier made in config() binds to these fields, so a change here, such as to active,
     * reaches all images in this pane at once.
     */
    private DoubleProperty radius = new SimpleDoubleProperty();
    private DoubleProperty frameWidth = new SimpleDoubleProperty();
    private DoubleProperty scaleFactor = new SimpleDoubleProperty();
    private DoubleProperty scopeLineWidth = new SimpleDoubleProperty();
    private BooleanProperty scopeLinesVisible = new SimpleBooleanProperty();
    private BooleanProperty active = new SimpleBooleanProperty();
    private BooleanProperty scalableOnScroll = new SimpleBooleanProperty();
    private BooleanProperty resizableOnScroll = new SimpleBooleanProperty();


    /**
     * Picture posts take precedence over long-text posts, and a post that is neither leaves the
     * center empty. The back button undoes the ActionMap registration made here.
     */
    public ItemDetail(WeiboInfo.Info info, int width, Stage stage) {
        ActionMap.register(this);
        this.stage = stage;
        this.info = info;
        setPrefWidth(width);
        if (info.isPic()) {
            content();
        } else if (info.isLongText()) {
            webcontent();
        }
    }

    /**
     * Builds a 280×150 header with a red close button at top left, a round 90-pixel avatar, the
     * screen name, a clock icon with a date, a download hint along the bottom and, when the text
     * holds a 《…》 title, a works line. The caller must add the returned pane itself; isback
     * becomes true when the close button is pressed.
     */
    public AnchorPane top(SimpleBooleanProperty isback) {
        AnchorPane topBar = new AnchorPane();
        topBar.setPrefSize(280, 150);

        Button backBtn = new Button("X");
        backBtn.setStyle("-fx-background-color: red");
        backBtn.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                // Stops queued picture tasks before telling the caller to go back; the unregister
                // call pairs with the register call in the constructor.
                executor.shutdown();
                ActionMap.unregister(ItemDetail.this);
                isback.setValue(true);
            }
        });

        backBtn.setOnMouseEntered(new EventHandler<Event>() {

            @Override
            public void handle(Event event) {
                backBtn.setStyle("-fx-background-color: #d80a71");
            }
        });

        backBtn.setOnMouseExited(new EventHandler<Event>() {

            @Override
            public void handle(Event event) {
                // On exit the button becomes transparent rather than red again, so the red look
                // lasts only until the first hover.
                backBtn.setStyle("-fx-background-color: transparent");
            }
        });
        topBar.getChildren().add(backBtn);
        AnchorPane.setTopAnchor(backBtn, 0.0);
        AnchorPane.setLeftAnchor(backBtn, 0.0);

        ImageView imgView = new ImageView();
        // Avatar
        Image img = new Image(info.getUser().getAvatar_large());
        imgView.setImage(img);
        imgView.setFitWidth(90);
        imgView.setFitHeight(90);
        imgView.setPreserveRatio(true);
        imgView.setSmooth(true);
        // A circle centered at (45,45) with radius 45 fills the 90×90 fit box, so the avatar is
        // cropped to a round shape.
        imgView.setClip(new Circle(45, 45, 45));

        // Screen_name
        Text screenName = new Text(info.getUser().getScreen_name());
        screenName.setFont(Font.font("黑体", FontWeight.BOLD, 14));
        screenName.setFill(Color.BLACK);

        AnchorPane.setLeftAnchor(imgView, 10.0);
        AnchorPane.setLeftAnchor(screenName, 110.0);
        AnchorPane.setTopAnchor(imgView, 20.0);
        AnchorPane.setTopAnchor(screenName, 25.0);

        // Clock
        ImageView clock = new ImageView();
        Image clocks = new Image(this.getClass().getResourceAsStream("/com/img/clock.png"));
        clock.setImage(clocks);
        clock.setFitWidth(10);
        clock.setFitHeight(10);
        clock.setPreserveRatio(true);
        clock.setSmooth(true);
        AnchorPane.setRightAnchor(clock, 60.0);
        AnchorPane.setTopAnchor(clock, 25.0);

        // Formats the current date as month and day, not a date taken from the post.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        String date = sdf.format(Calendar.getInstance().getTime());

        // Date
        Text datetext = new Text(date);
        datetext.setFont(Font.font("黑体", FontWeight.BOLD, 10));
        datetext.setFill(Color.web("#6d6d6d"));
        AnchorPane.setRightAnchor(datetext, 10.0);
        AnchorPane.setTopAnchor(datetext, 25.0);

        // Download hint
        Text hoverText = new Text("[右击可以下载]");
        hoverText.setFont(Font.font("黑体", FontWeight.BOLD, 10));
        hoverText.setFill(Color.web("#6d6d6d"));
        AnchorPane.setLeftAnchor(hoverText, 10.0);
        AnchorPane.setBottomAnchor(hoverText, 10.0);

        topBar.getChildren().addAll(imgView, screenName, clock, datetext, hoverText);

        // Works
        String origin = null;
        // Takes the first 《…》 pair. For the text ab《Name》c, begin is 2 and end is 7, which gives
        // Name. The begin >= 0 check is needed because indexOf from -1 searches from the start and
        // could still find a 》.
        int begin = info.getText().indexOf("《");
        int end = info.getText().indexOf("》", begin);
        if (begin >= 0 && end > begin) {
            origin = "作品：" + info.getText().substring(begin + 1, end);
        }
        if (origin != null) {
            Text txt = new Text(origin);
            txt.setStyle("-fx-font-weight:bold;-fx-font-size:14;");
            txt.setFill(Color.BLACK);
            AnchorPane.setLeftAnchor(txt, 110.0);
            AnchorPane.setTopAnchor(txt, 55.0);
            topBar.getChildren().add(txt);
        }
        return topBar;
    }

    /**
     * Puts the text, a separator and an empty image column in a scroll pane with both bars hidden,
     * then submits one load task for each middle-size picture; each image joins the column when
     * its task finishes.
     */
    public void content() {
        VBox mainVb = new VBox(10);
        mainVb.setStyle("-fx-background-color: white;");
        mainVb.setPadding(new Insets(10, 10, 10, 10));

        ScrollPane scroll = new ScrollPane();
        scroll.setStyle("-fx-background-color: transparent;");
        scroll.setContent(mainVb);
        scroll.setVbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scroll.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);

        // Separator line
        ImageView line = new ImageView();
        Image shapeImg = new Image(this.getClass().getResourceAsStream("/com/img/line.png"));
        line.setImage(shapeImg);
        line.setFitWidth(280);
        line.setFitHeight(2);
        line.setPreserveRatio(true);
        line.setSmooth(true);
        line.setCache(true);

        // Text
        Label text = new Label(StringUtils.withoutFilter(info.getText()));
        text.setPrefWidth(280);
        text.setWrapText(true);
        text.setTextFill(Color.BLACK);

        // Image
        mainVb.setAlignment(Pos.TOP_CENTER);
        VBox imagePane = new VBox(20);
        imagePane.setPadding(new Insets(10, 0, 0, 0));

        mainVb.getChildren().addAll(text, line, imagePane);

        setCenter(scroll);

        // Shared by all tasks to hand out slots 0, 1, 2 … in the order results arrive; each add
        // uses the next free slot, so add(index) appends to the column.
        AtomicInteger count = new AtomicInteger(0);
        for (WeiboInfo.Pic pic : info.getPic_urls_bmiddle()) {
            Task<ImageView> task = new Task<ImageView>() {
                @Override
                protected void updateValue(ImageView selectedImage) {
                    int index = count.getAndIncrement();
                    Magnifier magnifier = null;
                    StackPane stackPane = new StackPane();
                    stackPane.getChildren().add(selectedImage);
                    // The user data set in call() shows whether the picture links out. A
                    // target#url image gets a caption and a click handler that opens url in the
                    // system browser; any other image is magnified directly.
                    if (selectedImage.getUserData().toString().contains("target")) {
                        Label mask = new Label("点击看原网址");
                        mask.setTextFill(Color.BLACK);
                        stackPane.getChildren().add(mask);
                        // 下载图片从放大镜的内容取地址
                        stackPane.setUserData("download" + "#" + pic.getThumbnail_pic());
                        magnifier = config(stackPane);
                        magnifier.setOnMouseClicked(new EventHandler<MouseEvent>() {
                            @Override
                            public void handle(MouseEvent event) {
                                Desktop desktop = Desktop.getDesktop();
                                try {
                                    // Takes the text after the first '#' up to any next '#'; a bad
                                    // URI or a failed browse is ignored.
                                    desktop.browse(new URI(selectedImage.getUserData().toString().split("#")[1]));
                                } catch (IOException | URISyntaxException e) {
                                }
                            }
                        });
                    } else {
                        magnifier = config(selectedImage);
                    }
                    magnifier.setId(String.valueOf(index));
                    // All three menu entries share the static icon and act on this magnifier;
                    // DummyAction decides what each one does from its label.
                    magnifier.setContextMenu(ActionUtils.createContextMenu(Arrays.asList(new DummyAction("开启放大镜", image, magnifier), new DummyAction("关闭放大镜", image, magnifier), ActionUtils.ACTION_SEPARATOR, new DummyAction("下载图片", image, magnifier))));
                    imagePane.getChildren().add(index, magnifier);
                }

                @Override
                protected ImageView call() throws Exception {
                    // Runs on the executor thread. The thumbnail URL is loaded as the image shown,
                    // and the user data records either the link target or the same thumbnail URL
                    // for downloading.
                    Image thumbnail = new Image(pic.getThumbnail_pic());
                    ImageView imageView = new ImageView();
                    imageView.setImage(thumbnail);
                    if (!StringUtils.isEmpty(pic.getTarget())) {
                        imageView.setUserData("target" + "#" + pic.getTarget());
                    } else {
                        imageView.setUserData("download" + "#" + pic.getThumbnail_pic());
                    }
                    // A fit width of 275 keeps the image inside the 280-wide column, and the
                    // height follows the aspect ratio.
                    imageView.setFitWidth(275);
                    imageView.setPreserveRatio(true);
                    imageView.setSmooth(true);
                    imageView.setCache(true);
                    imageView.setCacheHint(CacheHint.SPEED);
                    return imageView;
                }
            };
            executor.execute(task);
        }
    }

    /**
     * Shows the long-text page in a WebView with a mobile browser user agent; the state listener
     * only logs success, so nothing waits for the load to finish.
     */
    public void webcontent() {
        System.out.println("webcontent>" + info.getLongText_address());
        WebView webView = new WebView();
        WebEngine webEngine = webView.getEngine();
        webEngine
                .setUserAgent("Mozilla/5.0 (Linux; U; Android 5.1;zh-cn; MI 4LTE Build/7.3.30MXDCNDD) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30 XiaoMi/MiuiBrowser/1.0");
        webEngine.load(info.getLongText_address());
        webEngine.getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {

            @Override
            public void changed(ObservableValue<? extends Worker.State> observable, Worker.State oldValue, Worker.State newValue) {
                if (newValue == Worker.State.SUCCEEDED) {
                    System.out.println("<<<<>>");
                }
            }
        });
        setCenter(webView);
    }

    /**
     * Each call resets the shared properties to the values below and binds the new magnifier to
     * them. As a result, all magnifiers in the pane share one radius (bound both ways), one frame
     * and zoom, and one active state. Active is not reset and keeps its current value.
     */
    public Magnifier config(Node node) {
        final Magnifier magnifier = new Magnifier(node);
        radius.setValue(60);
        magnifier.radiusProperty().bindBidirectional(radius);

        frameWidth.setValue(3);
        magnifier.frameWidthProperty().bind(frameWidth);
        scaleFactor.setValue(2);
        magnifier.scaleFactorProperty().bind(scaleFactor);
        scopeLineWidth.setValue(1.5);
        magnifier.scopeLineWidthProperty().bind(scopeLineWidth);
        scopeLinesVisible.setValue(false);
        magnifier.scopeLinesVisibleProperty().bind(scopeLinesVisible);
        magnifier.activeProperty().bind(active);
        scalableOnScroll.setValue(false);
        magnifier.scalableOnScrollProperty().bind(scalableOnScroll);
        resizableOnScroll.setValue(false);
        magnifier.resizableOnScrollProperty().bind(resizableOnScroll);

        return magnifier;
    }

    class DummyAction extends Action {

        public DummyAction(String text) {
            super(text);
        }

        public DummyAction(String text, Node node, final Magnifier magnifier) {
            super(text);
            setGraphic(node);
            // Any label other than the first sets the shared active property to false, so choosing
            // download also switches every magnifier off.
            setEventHandler((e) -> {
                if (text.equals("开启放大镜")) {
                    active.setValue(true);
                } else {
                    active.setValue(false);
                }
                if (text.equals("下载图片")) {
                    FileChooser fileChooser = new FileChooser();
                    // The default file name is the current time in milliseconds plus .jpg; a
                    // cancelled dialog returns null, and nothing is saved.
                    fileChooser.setInitialFileName(System.currentTimeMillis() + ".jpg");
                    fileChooser.setTitle("保存图片");
                    File savepath = fileChooser.showSaveDialog(stage);
                    if (savepath != null) {
                        System.out.println(savepath.getAbsolutePath() + "--->" + magnifier.getContent().getUserData());
                        download(savepath.getAbsolutePath(), magnifier.getContent().getUserData().toString());
                    }
                }
            });
        }

        /**
         * Copies the URL found after the first '#' in source to path in 1 KB chunks. read returns
         * -1 at the end of the stream, which ends the loop, and try-with-resources closes both
         * streams. An existing file at path is overwritten, and failures are only printed.
         */
        public void download(String path, String source) {
            try {
                URL url = new URL(source.split("#")[1]);
                // 输入流、输出流，完毕或出错时都关闭
                try (DataInputStream dis = new DataInputStream(url.openStream());
                        FileOutputStream fos = new FileOutputStream(new File(path))) {
                    byte[] fileData = new byte[1024];
                    // 写入文件
                    int len = -1;
                    while ((len = dis.read(fileData)) > 0) {
                        fos.write(fileData, 0, len);
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toString() {
            return getText();
        }
    }
}
