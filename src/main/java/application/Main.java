/*
 * A JavaFX desktop feed reader. During init it downloads page 1 and a second source, then converts
 * each second-source item with transObj and appends it to page 1's statuses. start then builds an
 * undecorated window, which either prompts for an upgrade or shows the items in a Flowless
 * VirtualFlow whose cells come from reg and itemLayout. Scrolling to the bottom fetches pages 2
 * and 3 in the background and appends them. Clicking a cell swaps the root's top and center for an
 * ItemDetail until its back property turns true. Thumbnails load on a thread pool, and undersized
 * ones are replaced by processed large images cached in tempFiles.
 */
package application;

import com.tellavan.pojo.PP163Pojo;
import com.tellavan.pojo.PP163Pojo.Window.PicList.Picture;
import com.tellavan.pojo.WeiboInfo;
import com.tellavan.pojo.WeiboInfo.Info;
import com.tellavan.pojo.WeiboInfo.Pic;
import com.tellavan.pojo.WeiboInfo.User;
import com.renlato.pojo.H4Sys;
import com.renlato.util.Commond;
import com.renlato.util.db.H4SYSDao;
import com.sun.javafx.tk.Toolkit;
import com.web.ImageUT;
import com.web.StringUtils;
import com.web.Weibo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.CacheHint;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.apache.log4j.Logger;
import org.fxmisc.flowless.Cell;
import org.fxmisc.flowless.VirtualFlow;

public class Main extends Application {
	Logger logger = Logger.getLogger(getClass());
	private Stage primaryStage;
	private WeiboInfo weibo;
	/**
	 * The SynchronousQueue holds no tasks, so each thumbnail task needs an idle or new thread, up
	 * to twice the processor count (8 on 4 cores). Once all of them are busy, CallerRunsPolicy
	 * runs the task on the submitting thread, which here is the FX thread building cells. Threads
	 * above the single core thread retire after 60 idle minutes.
	 */
	private ExecutorService executor = new ThreadPoolExecutor(1, Runtime.getRuntime().availableProcessors() * 2, 60L,
	        TimeUnit.MINUTES, new SynchronousQueue<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());
	/**
	 * Maps a large-image URL to its processed output file, so each large picture is processed once
	 * per run. Pool threads read and write it concurrently.
	 */
	private ConcurrentHashMap<String, File> tempFiles;

	private BorderPane borderPane_root;
	/**
	 * Serves as the feed view and also as the center restored when a detail view signals back.
	 */
	private VirtualFlow<Info, ?> flow;
	private AnchorPane toolBar;
	private H4Sys h4sys_versionnow;
	private int height = 600;
	private int width = 300;
	/**
	 * Shared by the toolbar and detail-bar drag handlers. A press stores the stage position minus
	 * the pointer position, and a drag adds it back. Example: stage x 100 with the pointer at 130
	 * gives an offset of -30, so moving the pointer to 200 puts the stage at 170.
	 */
	private static double xOffset = 0;
	private static double yOffset = 0;
	/**
	 * The last page number requested. It starts at 1 in init and grows by one on each bottom hit.
	 */
	private int page;
	/**
	 * True while a page fetch is in flight, so further scroll events cannot start a second fetch.
	 */
	private boolean loading;

	@Override
	public void init() throws Exception {
		super.init();
		page = 1;
		tempFiles = new ConcurrentHashMap<String, File>();
		// start later uses user_dir to locate the res/db directory.
		GLobal.user_dir = StringUtils.readFile("d:/h4local.txt");
		GLobal.me().getProgress().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		});
		sinaData(page);
		weibo = Weibo.me().reOriginal(page);
		wangyiData();
		ArrayList<PP163Pojo> reOriginal163 = Weibo.me().reOriginal();
		// A null list means there are no second-source items, and only page 1 is shown.
		if (reOriginal163 != null) {
			for (PP163Pojo w : reOriginal163) {
				Info info = transObj(w);
				weibo.getStatuses().add(info);
			}
		}
	}

	@Override
	public void start(Stage primaryStage) {
		// The window opens only when the res/db directory exists and has entries. Otherwise the
		// application exits without showing anything.
		File file = new File(GLobal.user_dir + File.separator + "res" + File.separator + "db");
		if (file.exists() && file.list().length != 0) {
			this.primaryStage = primaryStage;
			this.primaryStage.toFront();
			primaryStage.initStyle(StageStyle.UNDECORATED);
			primaryStage.setResizable(false);
			borderPane_root = new BorderPane();
			borderPane_root.setStyle("-fx-background-color: #e8f2fe;-fx-background-radius: 10;-fx-border-color: #cddaea;-fx-border-radius: 5;");
			// The two version records differ when an update is available.
			h4sys_versionnow = H4SYSDao.me().find("VERSION_NOW");
			H4Sys h4sys_versionupdate = H4SYSDao.me().find("VERSION_SYS");
			logger.info("VERSION_UPDATE>>>" + h4sys_versionnow.getH4value() + "|" + h4sys_versionupdate.getH4value());
			// The declining button stamps this file, and its modification time postpones the
			// prompt. Days are counted by integer division, so 23 hours gives 0 and stays
			// postponed, while 25 hours gives 1 and prompts again. A missing file never postpones.
			File versionFile = new File("d:/h4.version");
			boolean isPostponed = true;
			if (versionFile.exists()) {
				long last = versionFile.lastModified();
				long now = Calendar.getInstance().getTimeInMillis();
				long diff = now - last;
				long day = diff / (24 * 60 * 60 * 1000);
				if (day > 0) {
					isPostponed = false;
				}

			} else {
				isPostponed = false;
			}
			// The upgrade prompt uses a 500x200 window. The normal feed uses 300x600, and the same
			// condition picks the center pane further down.
			if (!h4sys_versionnow.getH4value().equals(h4sys_versionupdate.getH4value()) && !isPostponed) {
				// 窗口图标设置
				primaryStage.getIcons().add(new Image(Main.class.getResourceAsStream("/com/img/H4.png")));
				// 自定义工具栏设置
				toolBar = new VersionWindowButtons();
				toolBar.setStyle("-fx-background-color: #28a3e6;");
				// 窗口高宽设置
				height = 200;
				width = 500;
			} else {
				// 窗口图标设置
				primaryStage.getIcons().add(new Image(Main.class.getResourceAsStream("/com/img/H4os.png")));
				// 自定义工具栏设置
				toolBar = new WindowButtons();
				toolBar.setStyle("-fx-background-color: #d80a71;");
				// 窗口高宽设置
				height = 600;
				width = 300;
			}
			borderPane_root.setTop(toolBar);
			// 鼠标事件,将onMousePressed绑定到当前主舞台的x,y坐标.
			toolBar.setOnMousePressed(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent e) {
					xOffset = primaryStage.getX() - e.getScreenX();
					yOffset = primaryStage.getY() - e.getScreenY();
				}
			});
			toolBar.setOnMouseDragged(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent e) {
					primaryStage.setX(e.getScreenX() + xOffset);
					primaryStage.setY(e.getScreenY() + yOffset);
				}
			});

			primaryStage.setScene(new Scene(borderPane_root, width, height));
			primaryStage.show();
			// Later pages are appended to this observable list, which backs the flow, so new cells
			// appear without rebuilding it. The flow is built even when the upgrade pane is shown.
			ObservableList<Info> items = FXCollections.observableArrayList();
			items.addAll(weibo.getStatuses());
			flow = VirtualFlow.createVertical(items, info -> reg(info));
			if (!h4sys_versionnow.getH4value().equals(h4sys_versionupdate.getH4value()) && !isPostponed) {
				borderPane_root.setCenter(versionInfoPane());
			} else {
				borderPane_root.setCenter(flow);
			}
			flow.setOnScroll(new EventHandler<ScrollEvent>() {
				@Override
				public void handle(ScrollEvent scrollEvent) {
					// Bottom check: the total height estimate is at most the scroll offset plus
					// the viewport height. For example, with a total of 3000, a scroll offset of
					// 2420 and a viewport of 580, 3000 <= 3000 triggers a fetch.
					if (!loading && flow.totalHeightEstimateProperty().getValue().doubleValue() <= flow.estimatedScrollYProperty()
					        .getValue().doubleValue() + flow.getHeight()) {
						System.out.println("已经触底>" + page);
						// page keeps counting on every bottom hit, but only next values 2 and 3
						// start a fetch.
						page++;
						// 每次触底只取一页，下载在后台进行，追加完成后才能再次触发
						final int next = page;
						if (next < 4) {
							loading = true;
							// The download and parse run on the common ForkJoin pool. The result
							// is handed back through Platform.runLater, because items backs a live
							// view and must change on the FX thread. weibo then holds only the
							// latest page.
							CompletableFuture.supplyAsync(() -> {
								Weibo.me().getFileFromServer(next);
								return Weibo.me().reOriginal(next);
							}).thenAccept(more -> Platform.runLater(() -> {
								weibo = more;
								System.out.println("page:" + next + "[" + weibo.getStatuses().size() + "]");
								items.addAll(weibo.getStatuses());
								Toolkit.getToolkit().firePulse();
								loading = false;
							}));
						}
					}
				}

			});
		} else {
			Platform.exit();
		}
	}

	/**
	 * Re-reads user_dir and then downloads page i. reOriginal(i) must be called afterwards to
	 * parse it.
	 */
	public void sinaData(int i) {
		GLobal.user_dir = StringUtils.readFile("d:/h4local.txt");
		Weibo.me().getFileFromServer(i);
	}

	/**
	 * Re-reads user_dir and downloads the second source. Weibo.me().reOriginal() then returns its
	 * parsed items.
	 */
	public void wangyiData() {
		GLobal.user_dir = StringUtils.readFile("d:/h4local.txt");
		Weibo.me().getFileFromServer();
	}

	/**
	 * Wraps the row node built by itemLayout as a Flowless cell. Each click creates a new 280-wide
	 * ItemDetail and swaps it into the root. The detail sets backProperty to true to return, and
	 * the listener then restores the toolbar and the flow.
	 */
	private Cell<Info, Region> reg(Info info) {
		BorderPane pane = itemLayout(info);
		pane.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				final ItemDetail itemDetail = new ItemDetail(info, 280, primaryStage);
				SimpleBooleanProperty backProperty = new SimpleBooleanProperty(false);
				backProperty.addListener(new ChangeListener<Boolean>() {
					@Override
					public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue,
					        Boolean newValue) {
						if (newValue) {
							borderPane_root.setTop(toolBar);
							borderPane_root.setCenter(flow);
						}
					}
				});
				// The detail's top bar gets the same drag handlers, so the undecorated window can
				// still be moved in detail view.
				AnchorPane top = itemDetail.top(backProperty);
				// 鼠标事件,将onMousePressed绑定到当前主舞台的x,y坐标.
				top.setOnMousePressed(new EventHandler<MouseEvent>() {
					@Override
					public void handle(MouseEvent e) {
						xOffset = primaryStage.getX() - e.getScreenX();
						yOffset = primaryStage.getY() - e.getScreenY();
					}
				});
				top.setOnMouseDragged(new EventHandler<MouseEvent>() {
					@Override
					public void handle(MouseEvent e) {
						primaryStage.setX(e.getScreenX() + xOffset);
						primaryStage.setY(e.getScreenY() + yOffset);
					}
				});
				borderPane_root.setTop(top);
				borderPane_root.setCenter(itemDetail);
			}
		});
		pane.setPrefWidth(280);
		pane.setStyle("-fx-background-color: white");
		return Cell.wrapNode(pane);
	}

	/**
	 * Builds a row with three parts. The top anchor pane holds the avatar, name, clock icon and
	 * date. The center HBox is filled asynchronously with thumbnails, and the bottom VBox holds
	 * the text and a divider line.
	 */
	public BorderPane itemLayout(Info info) {
		BorderPane pane = new BorderPane();
		pane.setPadding(new Insets(0, 0, 0, 10));
		AnchorPane anchorPane = new AnchorPane();
		anchorPane.setPrefSize(280, 50);

		pane.setTop(anchorPane);
		HBox imageBOX = new HBox(5);
		pane.setCenter(imageBOX);
		VBox box = new VBox(10);
		box.setPadding(new Insets(10, 10, 0, 0));
		pane.setBottom(box);

		ImageView line = new ImageView(new Image(getClass().getResourceAsStream("/com/img/line.png")));
		line.setFitWidth(280);
		line.setFitHeight(2);
		line.setPreserveRatio(true);
		line.setSmooth(true);
		line.setCache(true);
		if (!info.isLongText()) {
			Label label = new Label(StringUtils.withoutFilter(info.getText()));
			label.setWrapText(true);
			label.setTextFill(Color.BLACK);
			box.setAlignment(Pos.TOP_CENTER);
			box.getChildren().addAll(label, line);
			// When the item has no pictures of its own but its retweet has more than four, it
			// borrows the retweet's pic_urls so that thumbnails get shown.
			if (info.getPic_urls().size() == 0 && info.getRetweeted_status() != null
			        && info.getRetweeted_status().getPic_urls() != null
			        && info.getRetweeted_status().getPic_urls().size() > 4) {
				info.setPic_urls(info.getRetweeted_status().getPic_urls());
			}
		}
		// Thumbnails appear only when there are more than three pictures, and only the first three
		// are used. A long-text item with more than three pictures therefore gets thumbnails and
		// no text label.
		if (info.getPic_urls().size() > 3) {
			for (int i = 0; i < 3; i++) {
				Pic url = info.getPic_urls().get(i);
				// Relies on pic_urls_bmiddle being index-aligned with pic_urls, as transObj builds
				// them.
				Pic url_big = info.getPic_urls_bmiddle().get(i);
				// call runs on the pool. On success, the Task framework passes the result to
				// updateValue on the FX thread, which adds the view there. Thumbnails therefore
				// appear in completion order, not index order.
				Task<ImageView> task = new Task<ImageView>() {
					@Override
					protected void updateValue(ImageView iv) {
						imageBOX.getChildren().add(iv);
					}

					@Override
					protected ImageView call() throws Exception {
						ImageView iv = new ImageView();
						Image image = new Image(url.getThumbnail_pic());
						// 缩略图过小时,下载大图裁剪缩放后使用
						if (image.getWidth() < 20) {
							if (!tempFiles.containsKey(url_big.getThumbnail_pic())) {
								ImageUT ut = new ImageUT();
								File f=ut.getpic(url_big.getThumbnail_pic());
								File tempIn = File.createTempFile("h4cut", "jpg");
								try (FileOutputStream fos = new FileOutputStream(tempIn)) {
									ut.cutImage(f, fos, 0, 0, ut.getImageSize(f)[0], 800);
								}
								// The downloaded and intermediate files are needed only while
								// processing, so they are removed when the JVM exits.
								f.deleteOnExit();
								tempIn.deleteOnExit();
								File fileOut = File.createTempFile("h4out", "jpg");
								ut.writeHighQuality(ut.zoomImage(tempIn), fileOut);
								tempFiles.put(url_big.getThumbnail_pic(), fileOut);
							}
							// Reads from the cache whether the file was made just now or by an
							// earlier row.
							FileInputStream fileInputStream = new FileInputStream(
							        tempFiles.get(url_big.getThumbnail_pic()));
							image = new Image(fileInputStream);
							fileInputStream.close();
						}
						iv.setImage(image);
						// With preserveRatio, the image fits inside 90x120. For example, a 300x600
						// image scales by min(0.3, 0.2) = 0.2 and becomes 60x120.
						iv.setFitWidth(90);
						iv.prefWidth(95);
						iv.setFitHeight(120);
						iv.prefHeight(120);
						iv.setPreserveRatio(true);
						iv.setSmooth(true);
						iv.setCache(true);
						iv.setCacheHint(CacheHint.SPEED);
						return iv;
					}
				};
				executor.execute(task);
			}
		} else if (info.isLongText()) {
			// Long-text items with three or fewer pictures get this label in place of thumbnails.
			Label label = new Label(StringUtils.withoutFilter(info.getText()) + ">看视频");
			label.setWrapText(true);
			box.getChildren().addAll(label, line);
		}

		ImageView ivImg = new ImageView();
		// The avatar loads from its URL while the cell is being built. A radius-15 circle centered
		// at 15,15 clips the 30x30 view to a disc.
		ivImg.setImage(new Image(info.getUser().getProfile_image_url()));
		ivImg.setFitWidth(30);
		ivImg.setFitHeight(30);
		ivImg.setPreserveRatio(true);
		ivImg.setSmooth(true);
		ivImg.setClip(new Circle(15, 15, 15));

		Text screen_name = new Text(info.getUser().getScreen_name());
		screen_name.setFont(Font.font("黑体", FontWeight.BOLD, 12));
		screen_name.setFill(Color.BLACK);

		AnchorPane.setLeftAnchor(ivImg, 3d);
		AnchorPane.setLeftAnchor(screen_name, 40d);
		AnchorPane.setTopAnchor(ivImg, 10d);
		AnchorPane.setTopAnchor(screen_name, 18d);

		ImageView ivClock = new ImageView();
		ivClock.setImage(new Image(getClass().getResourceAsStream("/com/img/clock.png")));
		ivClock.setFitWidth(10);
		ivClock.setFitHeight(10);
		ivClock.setPreserveRatio(true);
		ivClock.setSmooth(true);
		AnchorPane.setRightAnchor(ivClock, 60d);
		AnchorPane.setTopAnchor(ivClock, 18d);

		// Shows the date when the cell is built, not a date from the item. March 7 formats as
		// 03月07日.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		String dateFormat = format.format(Calendar.getInstance().getTime());
		Text currentTime = new Text(dateFormat);
		currentTime.setFont(Font.font("黑体", FontWeight.BOLD, 10));
		currentTime.setFill(Color.web("#6d6d6d"));
		AnchorPane.setRightAnchor(currentTime, 10d);
		AnchorPane.setTopAnchor(currentTime, 18d);
		anchorPane.getChildren().addAll(ivImg, screen_name, ivClock, currentTime);
		return pane;
	}

	/**
	 * Converts a second-source item into an Info. The host's nickname and avatars go into the
	 * User, and the text is the name in 《》 followed by the filtered description. Each map picture
	 * adds a tiny-URL Pic to pic_urls and a full-URL Pic to pic_urls_bmiddle at the same index,
	 * and the ad target is copied to both when present. Order follows HashMap iteration.
	 */
	public Info transObj(PP163Pojo w) {
		Info info = new Info();
		User user = new User();
		info.setUser(user);
		user.setScreen_name(w.getUd().getHostNickName());
		user.setProfile_image_url(w.getUd().getHostAvatar());
		user.setAvatar_large(w.getUd().getHostAvatarUrl());
		info.setText("《" + w.getWindow().getPS().getName() + "》," + StringUtils.withoutFilter(w.getWindow().getPS().getDesc()));
		HashMap<String, Picture> picLists = w.getWindow().getPic960List().getMap();
		ArrayList<Pic> pic_urls = new ArrayList<Pic>();
		ArrayList<Pic> big_urls = new ArrayList<Pic>();
		for (String key : picLists.keySet()) {
			Picture p = picLists.get(key);
			Pic big = new Pic();
			Pic tiny = new Pic();
			if (p.getAdurl() != null) {
				big.setTarget(p.getAdurl());
				tiny.setTarget(p.getAdurl());
			}
			big.setThumbnail_pic(p.getUrl());
			big_urls.add(big);
			tiny.setThumbnail_pic(p.getTinyUrl());
			pic_urls.add(tiny);
		}
		info.setPic_urls(pic_urls);
		info.setPic_urls_bmiddle(big_urls);
		return info;
	}

	/**
	 * Builds the upgrade prompt, with its message and the two buttons placed by anchors.
	 */
	public AnchorPane versionInfoPane() {
		AnchorPane pane = new AnchorPane();

		Label versionLabel = new Label("亲，有新版本啦，赶紧体验一下吧");
		versionLabel.setFont(Font.font("黑体", FontWeight.BOLD, 14));
		versionLabel.setTextFill(Color.BLACK);
		pane.getChildren().add(versionLabel);
		AnchorPane.setTopAnchor(versionLabel, 30d);
		AnchorPane.setLeftAnchor(versionLabel, 150d);

		HBox box = new HBox(10);
		pane.getChildren().add(box);
		box.setPrefHeight(75);
		box.setAlignment(Pos.CENTER);

		ImageView yesImg = new ImageView(new Image(getClass().getResourceAsStream("/com/img/yes_32px.png")));
		Button btnYes = new Button("开始升级", yesImg);

		box.getChildren().addAll(btnYes);

		// Without a THREAD_NUM record the click does nothing. Otherwise Commond.killThread gets
		// that value, H4update.jar replaces H4.jar, and the new version is recorded only if the
		// rename succeeds. The app exits only when the update jar exists.
		btnYes.setOnAction(e -> {
			H4Sys h4sys_threadnum = H4SYSDao.me().find("THREAD_NUM");
			if (h4sys_threadnum == null) {
				return;
			}
			Commond.killThread(h4sys_threadnum.getH4value());
			String jarFile = GLobal.user_dir + File.separator + "app" + File.separator + "H4.jar";
			String updateJarFile = GLobal.user_dir + File.separator + "app" + File.separator + "H4update.jar";
			File updatefile = new File(updateJarFile);
			if (updatefile.exists()) {
				File jarfile = new File(jarFile);
				jarfile.delete();
				// 新包换上了才记新版本，否则下次启动再提示升级
				if (updatefile.renameTo(jarfile)) {
					try {
						H4SYSDao.me().updateSys("VERSION_NOW", H4SYSDao.me().find("VERSION_SYS").getH4value());
					} catch (Exception e1) {
					}
				}
				Platform.exit();
			}

		});
		ImageView notImg = new ImageView(new Image(getClass().getResourceAsStream("/com/img/stop_32px.png")));
		Button btnNo = new Button("暂不升级", notImg);
		// Stamps the postponement file with the current time. start reads its modification time
		// and skips the prompt for a day. The app then exits.
		btnNo.setOnAction(e -> {
			File file = new File("d:/h4.version");
			if (file.exists()) {
				StringUtils.writeTxtFile(System.currentTimeMillis() + "", file);
			} else {
				try {
					file.createNewFile();
					StringUtils.writeTxtFile(System.currentTimeMillis() + "", file);
				} catch (Exception e1) {
				}
			}
			Platform.exit();
		});
		box.getChildren().addAll(btnNo);
		AnchorPane.setBottomAnchor(box, 20d);
		AnchorPane.setLeftAnchor(box, 150d);
		return pane;
	}

	@Override
	public void stop() throws Exception {
		super.stop();
		executor.shutdown();
		Set<String> keySet = tempFiles.keySet();
		for (String key : keySet) {
			File file = tempFiles.get(key);
			file.deleteOnExit();
		}
	}

	@SuppressWarnings("restriction")
	public static void main(String[] args) {
		launch(args);
	}

	/**
	 * Title bar for the upgrade prompt, with a close button only. Its preferred width reads the
	 * outer width field when it is constructed.
	 */
	class VersionWindowButtons extends AnchorPane {

		public VersionWindowButtons() {
			setPrefSize(width, 50);
			Button closeButton = new Button("X");
			closeButton.setStyle("-fx-background-color: transparent");
			closeButton.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					Platform.exit();
				}
			});
			closeButton.setOnMouseEntered(new EventHandler<Event>() {
				@Override
				public void handle(Event event) {
					closeButton.setStyle("-fx-background-color: #d4d0c8");
				}
			});
			closeButton.setOnMouseExited(new EventHandler<Event>() {
				@Override
				public void handle(Event event) {
					closeButton.setStyle("-fx-background-color: transparent");
				}
			});

			HBox buttons = new HBox();
			buttons.getChildren().add(closeButton);
			getChildren().add(buttons);

			AnchorPane.setTopAnchor(buttons, 0.0);
			AnchorPane.setRightAnchor(buttons, 0.0);

			Label label = new Label("版本升级");
			label.setFont(Font.font("黑体", FontWeight.BOLD, 14));
			label.setTextFill(Color.WHITE);
			label.setPrefWidth(150);
			label.setWrapText(true);
			getChildren().add(label);
			AnchorPane.setTopAnchor(label, 20.0);
			AnchorPane.setLeftAnchor(label, 20.0);
		}
	}

	/**
	 * Title bar for the feed, with minimize and close buttons and two white labels. The preferred
	 * width reads the outer width field at construction.
	 */
	class WindowButtons extends AnchorPane {

		public WindowButtons() {
			setPrefSize(width, 85);
			Button closeButton = new Button("X");
			closeButton.setStyle("-fx-background-color: transparent");
			closeButton.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					Platform.exit();
				}
			});
			closeButton.setOnMouseEntered(new EventHandler<Event>() {
				@Override
				public void handle(Event event) {
					closeButton.setStyle("-fx-background-color: #d4d0c8");
				}
			});
			closeButton.setOnMouseExited(new EventHandler<Event>() {
				@Override
				public void handle(Event event) {
					closeButton.setStyle("-fx-background-color: transparent");
				}
			});

			// 最小化按钮
			Button minButton = new Button("_");
			minButton.setStyle("-fx-background-color: transparent");
			minButton.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					primaryStage.setIconified(true);
				}
			});
			minButton.setOnMouseEntered(new EventHandler<Event>() {
				@Override
				public void handle(Event event) {
					minButton.setStyle("-fx-background-color: #d4d0c8");
				}
			});
			minButton.setOnMouseExited(new EventHandler<Event>() {
				@Override
				public void handle(Event event) {
					minButton.setStyle("-fx-background-color: transparent");
				}
			});

			HBox buttons = new HBox();
			buttons.getChildren().addAll(minButton, closeButton);
			getChildren().add(buttons);

			AnchorPane.setTopAnchor(buttons, 0.0);
			AnchorPane.setRightAnchor(buttons, 0.0);

			Label label = new Label("美女卷珠帘,深坐蹙蛾眉,但见泪痕湿,不知心恨谁!");
			label.setFont(Font.font("黑体", FontWeight.BOLD, 14));
			label.setTextFill(Color.WHITE);
			label.setPrefWidth(150);
			label.setWrapText(true);
			getChildren().add(label);
			AnchorPane.setTopAnchor(label, 30.0);
			AnchorPane.setLeftAnchor(label, 20.0);

			label = new Label("远山");
			label.setFont(Font.font("黑体", FontWeight.BOLD, 12));
			label.setTextFill(Color.WHITE);
			getChildren().add(label);
			AnchorPane.setBottomAnchor(label, 10.0);
			AnchorPane.setRightAnchor(label, 12.0);
		}
	}

}
