/*
 * Shows a purchase confirmation panel for the item `id`, priced in tokens or coins, and turns key
 * presses into a confirm or cancel decision. `init` loads the images, sets the wrap width and
 * builds the text lines in `fenGeStrings`. After that, `update` and `draw` run each frame against
 * the static `stage`. In the optional quantity mode set up by `getWillCurInfo`, the player picks a
 * count from 1 to at most 3. Every change rebuilds the text, because the price, the shortfall and
 * the button offset `pianYiY` all depend on that count. When a coin purchase lacks coins,
 * confirming rewrites the panel into an offer to buy coins with tokens.
 */
package com.elrotec.views;

import com.elrotec.common.Constant;
import com.elrotec.common.Globe;
import com.elrotec.common.NetData;
import com.elrotec.common.View;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class PurchaseView extends View {

    // 背景图片
    public Image beijinImage;
    // 图标图片
    public Image signImage;
    // 焦点框图片
    public Image jiaoluoImage;

    public Image[] anNiuStrImages;// 按钮文字图片
    public Image[] anNiuDiImages;// 按钮底图
    /**
     * Two images drawn above and below the quantity line in quantity mode; they are loaded in
     * `init` and released in `clear`.
     */
    public Image[] detailScirbImages = null;
    public static Image topputImage = null;

    public int buyType = 0;// 购买方式
    public static final int BUY_BY_TOKEN = 0;// 用代币购买
    public static final int BUY_BY_COIN = 1;// 用金币购买

    public int sIndex = 0;
    public int id = 0;// 购买物品编号
    /**
     * Quantity being bought, and the multiplier on `Constant.popPrice[id]`; in quantity mode it
     * stays within 1..min(`maxBigLevel`, 3).
     */
    private int buyShuNum = 1;
    public boolean isHalfBeiJ = true;// 是否用半张背景镜像拼接绘制
    /**
     * When true, `draw` shows nothing during `STAGE_BUY`, and `update` confirms on the first frame
     * with the left button forced.
     */
    public boolean isNoBuyOneJ = false;
    public boolean isWillDrawIcon = false;// 是否绘制图标

    public String[] wrongStrings;// 失败提示
    public String[] lastStrings;

    public int frm = 0;// 帧计数
    public int selectIndex = 0;// 左右按钮选择
    public int buyCoinMoney = 0;// 购买金币所需的代币
    /**
     * Index 0 holds the description and price lines. Index 1 holds the shortfall lines and stays
     * null until money first falls short.
     */
    public String[][] fenGeStrings = new String[2][];// 分割后的字符串
    public int fenGeWidth = 0;// 分割行宽

    // ------------------状态--------------------------------------
    public static int stage = 0;// 购买阶段
    public static final byte STAGE_BUY = 0;// 是否购买
    public static final byte STAGE_SUCCESS = 1;// 购买成功
    public static final byte STAGE_FAIL = 2;// 购买失败
    /**
     * Drawn with the same text as `STAGE_SUCCESS`, but `update` removes the view instead of
     * reporting a result.
     */
    public static final byte STAGE_BUY_COIN_NOT_ENOUGH = 3;

    public boolean isHasDetail = false;// 是否显示购买数量选择
    public int[][] detailEndImagePos;
    /**
     * Upper bound on `buyShuNum` in quantity mode, in addition to the fixed cap of 3.
     */
    public int maxBigLevel = 0;
    public String buyMutiNameScrib = "";
    /**
     * Number of wrapped lines taken by the buy string alone; the quantity line is drawn right
     * after that many lines.
     */
    public int fenGeStringLength;// 购买说明所占行数
    public String buyMutiDiscribString;

    boolean isShowBalance = true;// 是否显示当前余额
    boolean isSameImage = true;

    /**
     * Horizontal shift of the text to the right when the icon is drawn, leaving room for the icon
     * on the left.
     */
    public int pianYiX = 80;

    /**
     * Writing the static `stage` here means creating any `PurchaseView` restarts the purchase flow
     * for all of them.
     */
    public PurchaseView(int screenId, int id, int buyType) {
        super(screenId);
        this.id = id;
        this.buyType = buyType;
        stage = STAGE_BUY;
    }

    /**
     * Call `setWillSign` and `getWillCurInfo` before this method: the wrap width reads
     * `isWillDrawIcon`, and `initString` reads `isHasDetail`.
     */
    public void init() {
        willBuySb = false;
        // Integer division runs before the multiplication. For example, 550 / 100 * 2 gives 10,
        // the same as 500 / 100 * 2, because the remainder is dropped.
        if (buyType == BUY_BY_COIN) {
            buyCoinMoney = Constant.coinBuyInOnceTime / Constant.coinBili
                    * Constant.tokenBili;
        }
        detailScirbImages = new Image[2];
        for (int i = 0; i < detailScirbImages.length; i++) {
            detailScirbImages[i] = Globe.createImage("/common/detail" + i
                    + ".png");
        }
        beijinImage = Globe.createImage("/common/bg.png");
        // Wrap width follows the panel layout. For a 200-pixel background it is 230 with an icon,
        // 340 for the mirrored double background, and 140 for a single background.
        if (isWillDrawIcon) {
            this.fenGeWidth = beijinImage.getWidth() + 30;
        } else {
            if (isHalfBeiJ) {
                this.fenGeWidth = beijinImage.getWidth() * 2 - 60;
            } else {
                this.fenGeWidth = beijinImage.getWidth() - 60;
            }
        }
        jiaoluoImage = Globe.createImage("/common/jiaoluo.png");

        anNiuStrImages = new Image[2];
        for (int i = 0; i < anNiuStrImages.length; i++) {
            anNiuStrImages[i] = Globe.createImage("/common/anniustr" + i
                    + ".png");
        }

        anNiuDiImages = new Image[2];
        for (int i = 0; i < anNiuDiImages.length; i++) {
            anNiuDiImages[i] = Globe.createImage("/common/anniudi" + i + ".png");
        }
        // `initString` needs `fenGeWidth` and must run before the first `draw`, which reads
        // `fenGeStrings[0]`.
        initString();
        initSelectIndex();
    }

    public int getBuyShuNum() {
        return buyShuNum;
    }

    public void setBuyShuNum(int buyShuNum) {
        this.buyShuNum = buyShuNum;
    }

    /**
     * Supplying an icon turns on icon drawing, which also narrows the text width and shifts the
     * text by `pianYiX`.
     */
    public void setWillSign(Image signImage) {
        this.signImage = signImage;
        isWillDrawIcon = true;
    }

    /**
     * Enables quantity mode with a default quantity of 3, capped at `maxBigLevel`: a cap of 2
     * gives 2, a cap of 5 gives 3. The text is not rebuilt here.
     */
    public void getWillCurInfo(int maxBigLevel, String buyMutiDiscribString,
            String buyMutiNameScrib) {
        isHasDetail = true;
        this.maxBigLevel = maxBigLevel;
        buyShuNum = 3;
        if (buyShuNum >= maxBigLevel) {
            buyShuNum = maxBigLevel;
        }
        this.buyMutiDiscribString = buyMutiDiscribString;
        this.buyMutiNameScrib = buyMutiNameScrib;
    }

    /**
     * Quantity-mode layout. Lines before `fenGeStringLength` are drawn normally. The next line
     * gets the quantity and `buyMutiNameScrib` appended and sits below `detailScirbImages[0]`.
     * Later lines move down to clear `detailScirbImages[1]`.
     */
    public void drawDesScribString(Graphics g) {
        if (isHasDetail) {
            // With a cap of 1 the quantity cannot change, so neither image is drawn.
            if (maxBigLevel != 1) {
                // Image 0 appears while the quantity can still grow (below the cap and below 3).
                // Image 1 appears once the quantity is above 1 or at its cap.
                if (buyShuNum != maxBigLevel && buyShuNum < 3) {
                    if (buyShuNum == 1) {
                        g.drawImage(
                                detailScirbImages[0],
                                Globe.SW >> 1,
                                (Globe.SH / 2)
                                        + fenGeStringLength
                                        * (Globe.correctFont.getHeight() + 5)
                                        - 95, 3);
                    } else {
                        g.drawImage(
                                detailScirbImages[0],
                                Globe.SW >> 1,
                                (Globe.SH / 2)
                                        + fenGeStringLength
                                        * (Globe.correctFont.getHeight() + 5)
                                        - 95, 3);
                        // Positioned one text line plus one image height below image 0, so it
                        // lands under the quantity line.
                        g.drawImage(detailScirbImages[1], Globe.SW >> 1,
                                (Globe.SH / 2)
                                        + ((fenGeStringLength + 1) * (Globe.correctFont
                                                .getHeight() + 5))
                                        + (detailScirbImages[0].getHeight() + 5)
                                        - 95, 3);
                    }
                } else {
                    g.drawImage(
                            detailScirbImages[1],
                            Globe.SW >> 1,
                            (Globe.SH / 2)
                                    + ((fenGeStringLength + 1) * (Globe.correctFont
                                            .getHeight() + 5))
                                    + (detailScirbImages[0].getHeight() + 5)
                                    - 95,
                            3);
                }
            }
            for (int i = 0; i < fenGeStrings[0].length; i++) {
                if (i < fenGeStringLength) {
                    drawString(
                            g,
                            fenGeStrings[0][i],
                            Globe.SW >> 1,
                            (Globe.SH / 2) + i
                                    * (Globe.correctFont.getHeight() + 5) - 100,
                            Graphics.TOP | Graphics.HCENTER, 0, 0xffff00);
                } else if (i == fenGeStringLength) {
                    drawString(
                            g,
                            fenGeStrings[0][i] + buyShuNum + buyMutiNameScrib,
                            Globe.SW >> 1,
                            (Globe.SH / 2)
                                    + fenGeStringLength
                                    * (Globe.correctFont.getHeight() + 5)
                                    + detailScirbImages[0].getHeight()
                                    + 5
                                    - 100,
                            Graphics.TOP | Graphics.HCENTER, 0, 0xffff00);
                } else {
                    // Each line after the quantity line is offset by its distance past that line,
                    // plus the rows above, plus two image gaps.
                    drawString(
                            g,
                            fenGeStrings[0][i],
                            Globe.SW >> 1,
                            (Globe.SH / 2)
                                    + ((i - fenGeStringLength - 1) * (Globe.correctFont
                                            .getHeight() + 5))
                                    + ((fenGeStringLength + 1) * (Globe.correctFont
                                            .getHeight() + 5))
                                    + ((detailScirbImages[1].getHeight() + 5) * 2)
                                    - 100, Graphics.TOP | Graphics.HCENTER,
                            0, 0xffff00);
                }
            }
            // Shortfall lines follow all description lines. The buttons then move 25 pixels lower
            // (130 instead of 105) to stay below them.
            if (buyType == BUY_BY_TOKEN) {// 代币购买
                if (!isHasZuGouMoney()) {
                    for (int i = 0; i < fenGeStrings[1].length; i++) {
                        drawString(g, fenGeStrings[1][i], Globe.SW >> 1,
                                (Globe.SH / 2)
                                        + ((detailScirbImages[1].getHeight() + 5) * 2)
                                        + ((fenGeStrings[0].length + i) * (Globe.correctFont
                                                .getHeight() + 5)) - 100,
                                Graphics.TOP | Graphics.HCENTER, 0, 0xffff00);
                    }
                    drawButton(g, Globe.SW >> 1, (Globe.SH / 2) + 130, 100);
                } else {
                    drawButton(g, Globe.SW >> 1, (Globe.SH / 2) + 105, 100);
                }
            } else {// 金币购买
                drawButton(g, Globe.SW >> 1, (Globe.SH / 2) + 105, 100);
            }
        }
    }

    /**
     * Each change rebuilds the text, so the price, shortfall and `pianYiY` follow the new
     * quantity. Key 8388608 lowers the quantity to no less than 1; key 16777216 raises it to no
     * more than min(`maxBigLevel`, 3).
     */
    public void updateDetail() {
        if (isHasDetail) {
            if (GameCanvas.iskeyPressed(8388608)) {
                if (buyShuNum > 1) {
                    buyShuNum--;
                    initString();
                }
            } else if (GameCanvas.iskeyPressed(16777216)) {
                if (buyShuNum < maxBigLevel && buyShuNum < 3) {
                    buyShuNum++;
                    initString();
                }
            }
        }
    }

    /**
     * Set once a coin purchase turns into buying coins with tokens. From then on `isHasZuGouMoney`
     * checks tokens against `buyCoinMoney`, and the text moves 100 pixels up instead of 80.
     */
    public boolean willBuySb = false;

    /**
     * Compares the balance with price times quantity; for example, a price of 20 and a quantity of
     * 3 need 60. The token check uses `buyCoinMoney` instead once `willBuySb` is set.
     */
    public boolean isHasZuGouMoney() {
        if (buyType == BUY_BY_TOKEN) {// 代币购买
            if (NetData.token < (willBuySb ? buyCoinMoney : Constant.popPrice[id]
                    * buyShuNum)) {

                return false;
            }
        } else {// 金币购买
            System.out.println("buyCoinToken:" + buyCoinMoney);
            if (NetData.coin < (Constant.popPrice[id] * buyShuNum)) {

                return false;
            }
        }
        return true;
    }

    /**
     * Draws the left and right buttons at x ± `distance`, lowered by `pianYiY`. The selected
     * button uses background image 1 and the other uses image 0. The focus frame is drawn around
     * the selected one.
     */
    public void drawButton(Graphics g, int x, int y, int distance) {

        if (isSameImage) {
            g.drawImage(anNiuDiImages[selectIndex == 0 ? 1 : 0], x - distance, y
                    + pianYiY, 3);

            g.drawImage(anNiuDiImages[selectIndex == 1 ? 1 : 0], x + distance, y
                    + pianYiY, 3);

            g.drawImage(anNiuStrImages[0], x - distance, y + pianYiY, 3);

            g.drawImage(anNiuStrImages[1], x + distance, y + pianYiY, 3);
        } else {
            g.drawImage(anNiuDiImages[selectIndex == 0 ? 1 : 0], x - distance, y
                    + pianYiY, 3);
            // In this branch the right button's background is drawn mirrored, so one image serves
            // both sides.
            g.drawRegion(anNiuDiImages[selectIndex == 1 ? 1 : 0], 0, 0,
                    anNiuDiImages[selectIndex == 1
                            && frm / 4 % 2 == 0 ? 1 : 0].getWidth(),
                    anNiuDiImages[selectIndex == 1
                            && frm / 4 % 2 == 0 ? 1 : 0].getHeight(),
                    Sprite.TRANS_MIRROR, x + distance, y + pianYiY, 3);

            g.drawImage(anNiuStrImages[0], x - distance, y + pianYiY, 3);

            g.drawImage(anNiuStrImages[1], x + distance, y + pianYiY, 3);
        }
        // The focus frame gets half the size of background image 0 and is centered on the selected
        // button.
        drawFocus(g, jiaoluoImage, anNiuDiImages[0].getWidth() / 2,
                anNiuDiImages[0].getHeight() / 2, x
                        + ((selectIndex == 0) ? -distance : distance), y + pianYiY, frm);
    }

    public void draw(Graphics g) {
        if (isNoBuyOneJ && stage == STAGE_BUY) {
            return;
        }
        // Draws the image left of center and a mirrored copy right of center, so the panel is
        // twice the image width.
        if (isHalfBeiJ) {
            g.drawImage(beijinImage, Globe.SW / 2 - beijinImage.getWidth() / 2,
                    Globe.SH / 2, 3);
            g.drawRegion(beijinImage, 0, 0, beijinImage.getWidth(),
                    beijinImage.getHeight(), Sprite.TRANS_MIRROR, Globe.SW / 2
                            + beijinImage.getWidth() / 2, Globe.SH / 2, 3);
        } else {
            g.drawImage(beijinImage, Globe.SW / 2, Globe.SH / 2, 3);
        }
        g.setFont(Globe.correctFont);
        switch (stage) {
        case STAGE_BUY:
            if (isWillDrawIcon) {
                // 图标上下浮动的偏移量
                int[] floatOffsets = { 2, 0, -2, 0 };
                g.drawImage(signImage, Globe.SW / 2 - 130, Globe.SH / 2 - 45
                        + floatOffsets[(frm / 2 + floatOffsets.length) % floatOffsets.length], 3);
            }
            if (!isHasDetail) {
                for (int i = 0; i < fenGeStrings[0].length; i++) {
                    drawString(
                            g,
                            fenGeStrings[0][i],
                            (Globe.SW / 2)
                                    + (isWillDrawIcon ? pianYiX : 0),
                            (Globe.SH / 2)
                                    + (i * (Globe.correctFont.getHeight() + 5))
                                    - (willBuySb ? 100 : 80),
                            (Graphics.TOP | Graphics.HCENTER), 0, 0xffff00);
                }

                // Shortfall lines continue directly under the description lines with the same
                // spacing and shift.
                if (buyType == BUY_BY_TOKEN) {// 代币购买
                    if (!isHasZuGouMoney()) {
                        for (int i = 0; i < fenGeStrings[1].length; i++) {
                            drawString(
                                    g,
                                    fenGeStrings[1][i],
                                    (Globe.SW / 2)
                                            + (isWillDrawIcon ? pianYiX : 0),
                                    (Globe.SH / 2)
                                            + (i * (Globe.correctFont
                                                    .getHeight() + 5))
                                            + (fenGeStrings[0].length * (Globe.correctFont
                                                    .getHeight() + 5))
                                            - (willBuySb ? 100 : 80),
                                    (Graphics.TOP | Graphics.HCENTER), 0,
                                    0xffff00);
                        }
                    }
                }
                drawButton(g, Globe.SW / 2, (Globe.SH / 2) + 100, 100);
            } else {
                drawDesScribString(g);
            }
            break;
        case STAGE_SUCCESS:
        // Both stages show the same success message.
        case STAGE_BUY_COIN_NOT_ENOUGH:
            drawString(g, "消费已成功!", (Globe.SW / 2), (Globe.SH / 2),
                    (Graphics.TOP | Graphics.HCENTER), 0, 0xffff00);
            break;
        // `wrongStrings` must be assigned before the stage becomes `STAGE_FAIL`; it is read here
        // without a null check.
        case STAGE_FAIL:
            for (int i = 0; i < wrongStrings.length; i++) {
                drawString(g, wrongStrings[i], (Globe.SW / 2),
                        (Globe.SH / 2) + (i * (Globe.correctFont.getHeight() + 5)),
                        (Graphics.TOP | Graphics.HCENTER), 0, 0xf3e500);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Builds the panel text from `Constant.getBuyString` plus price and optional balance segments
     * joined with "&n", wrapped to `fenGeWidth`. It then recomputes `pianYiY` from the resulting
     * line counts.
     */
    public void initString() {
        // The buy string is wrapped on its own first so that `drawDesScribString` knows where to
        // insert the quantity line.
        fenGeStringLength = Globe.splitString(
                Constant.getBuyString(id, buyType, buyShuNum), fenGeWidth,
                Globe.correctFont).length;
        if (!isShowBalance) {// 不显示余额
            fenGeStrings[0] = Globe.splitString(
                    Constant.getBuyString(id, buyType, buyShuNum)
                            + (isHasDetail ? "&n" + buyMutiDiscribString + ":"
                                    : "") + "&n" + "资费:"
                            + Constant.popPrice[id] * buyShuNum
                            + ((buyType == BUY_BY_TOKEN) ? Constant.tokenName
                                    : Constant.coinName), fenGeWidth,
                    Globe.correctFont);
            // Without the balance shown, the shortfall entry is set from an empty string, so no
            // shortfall amount is printed.
            if (!isHasZuGouMoney()) {
                fenGeStrings[1] = Globe.splitString("", fenGeWidth,
                        Globe.correctFont);
            }
        } else {
            fenGeStrings[0] = Globe.splitString(
                    Constant.getBuyString(id, buyType, buyShuNum)
                            + (isHasDetail ? "&n" + buyMutiDiscribString + ":"
                                    : "") + "&n" + "资费:"
                            + Constant.popPrice[id] * buyShuNum
                            + ((buyType == BUY_BY_TOKEN) ? Constant.tokenName
                                    : Constant.coinName) + "&n" + "您当前"
                            + (buyType == BUY_BY_TOKEN ? Constant.tokenName
                                    : Constant.coinName) + "为:"
                            + (buyType == BUY_BY_TOKEN ? NetData.token
                                    : NetData.coin)
                            + (buyType == BUY_BY_TOKEN ? Constant.tokenName
                                    : Constant.coinName), fenGeWidth,
                    Globe.correctFont);
            // The amount still needed is the price minus the tokens held; for example, a price of
            // 30, a quantity of 2 and 45 tokens give 15.
            if (!isHasZuGouMoney()) {
                fenGeStrings[1] = Globe.splitString(
                        Constant.tokenName
                                + "不足,尚需充值"
                                + ((buyType == BUY_BY_TOKEN ? (Constant.popPrice[id] * buyShuNum)
                                        : (buyCoinMoney)) - NetData.token)
                                + Constant.tokenName, fenGeWidth,
                        Globe.correctFont);
            }
        }
        updatePianYiY();
    }

    public int pianYiY = 0;

    /**
     * Pushes the buttons down by one line height for each line beyond 4. With a font height of 16
     * and 7 lines, the offset is 21 * 2 = 42; with 5 or fewer lines it is 0.
     */
    public void updatePianYiY() {
        if ((fenGeStrings[0].length + ((fenGeStrings[1] == null) ? 0
                : fenGeStrings[1].length)) >= 5) {
            pianYiY = (Globe.correctFont.getHeight() + 5)
                    * ((fenGeStrings[0].length + ((fenGeStrings[1] == null) ? 0
                            : fenGeStrings[1].length)) - 5);
        } else {
            pianYiY = 0;
        }
    }

    /**
     * Default focus comes from `Globe.isPayOnOk`: the left (confirm) button when true, otherwise
     * the right (cancel) one.
     */
    public void initSelectIndex() {
        if (Globe.isPayOnOk) {
            selectIndex = 0;
        } else {
            selectIndex = 1;
        }
    }

    /**
     * Same choice as `initSelectIndex`, driven by `Globe.isRechargeOnOk`.
     */
    public void changeSelectIndex() {
        if (Globe.isRechargeOnOk) {
            selectIndex = 0;
        } else {
            selectIndex = 1;
        }
    }

    /**
     * Advances the frame counter, handles input for the current stage, and clears the keys at the
     * end so that each press is handled only once.
     */
    public void update() {
        frm++;
        // Wrapping keeps `frm` bounded; the animations use only `frm / 2`, `frm / 3` and `frm / 4`
        // modulo small numbers.
        frm %= 10240;
        switch (stage) {
        case STAGE_BUY:
            updateDetail();
            if (GameCanvas.iskeyPressed(4194304)) {
                selectIndex--;
            } else if (GameCanvas.iskeyPressed(2097152)) {
                selectIndex++;
            } else if (GameCanvas.iskeyPressed(131072)
                    || isNoBuyOneJ) {
                if (isNoBuyOneJ) {
                    selectIndex = 0;
                }
                // Index 1 is cancel and index 0 is confirm.
                if (selectIndex == 1) {
                    Constant.cancelBuy(id);
                } else if (selectIndex == 0) {
                    // 金币不足时改为提示用代币购买金币
                    if (!isHasZuGouMoney() && buyType != BUY_BY_TOKEN
                            && isShowBalance) {
                        fenGeStrings[0] = Globe
                                .splitString(
                                        "&n"
                                                + "当前"
                                                + Constant.coinName
                                                + "不足"
                                                + ","
                                                + "是否购买"
                                                + Constant.coinName
                                                + "?"
                                                + "&n购买"
                                                + Constant.coinBuyInOnceTime
                                                + Constant.coinName
                                                + "&n资费："
                                                + buyCoinMoney
                                                + Constant.tokenName
                                                + "&n您当前"
                                                + Constant.tokenName
                                                + "为:"
                                                + NetData.token
                                                + Constant.tokenName,
                                        fenGeWidth, Globe.correctFont);
                        buyType = BUY_BY_TOKEN;
                        willBuySb = true;
                    }
                }
                GameCanvas.isPaintAll = true;
            } else if (GameCanvas.iskeyPressed(65536)) {
                Constant.cancelBuy(id);
            }
            // Wraps the selection: -1 becomes 1 and 2 becomes 0, so the two buttons cycle.
            selectIndex = ((selectIndex + 2) % 2);
            break;
        case STAGE_SUCCESS:
            // `frm` is not reset here, so the delay counts from whatever value `frm` has, and the
            // result is reported on each update once it reaches 15.
            if (frm >= 15) {

                Constant.updateBuyResult(id, true, buyShuNum);

            }
            break;
        case STAGE_FAIL:
            if (frm >= 20) {
                Constant.updateBuyResult(id, false, buyShuNum);
            }
            break;
        case STAGE_BUY_COIN_NOT_ENOUGH:
            if (frm >= 15) {
                GameCanvas.deleteView(this);
            }
            break;
        default:
            break;
        }
        GameCanvas.keyReset();
    }

    /**
     * 清理内存
     */
    public void clear() {
        beijinImage = null;
        signImage = null;
        jiaoluoImage = null;
        if (anNiuStrImages != null) {
            for (int i = 0; i < anNiuStrImages.length; i++) {
                anNiuStrImages[i] = null;
            }
            anNiuStrImages = null;
        }
        if (anNiuDiImages != null) {
            for (int i = 0; i < anNiuDiImages.length; i++) {
                anNiuDiImages[i] = null;
            }
            anNiuDiImages = null;
        }
        if (detailScirbImages != null) {
            for (int i = 0; i < detailScirbImages.length; i++) {
                detailScirbImages[i] = null;
            }
            detailScirbImages = null;
        }

        topputImage = null;
    }

}
