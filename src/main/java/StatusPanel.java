/*
 * Shows a single bold status line whose text is picked by six flags. Each show method sets its own
 * flag, clears the other five and requests a repaint, and clear resets all six. paint checks the
 * flags in a fixed order and draws the matching LanguageStrings text, read at paint time, so a
 * language change appears on the next repaint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class StatusPanel extends JPanel
{

	/**
	 * After any show method exactly one flag is true; after clear none is, and paint then draws an
	 * empty string.
	 */
	boolean thinking = false;
	boolean yourTurn = false;
	boolean remis = false;
	boolean repetitionDraw = false;
	boolean fiftyMoveDraw = false;
	boolean choosePiece = false;

	public StatusPanel( Color color )
	{
		super();
		setBackground( color );
		// The 30-pixel preferred height leaves room for the text baseline at y = 25 used in paint.
		setPreferredSize( new Dimension( 130, 30 ) );
	}

	public final void clear()
	{
		thinking = false;
		yourTurn = false;
		remis = false;
		repetitionDraw = false;
		fiftyMoveDraw = false;
		choosePiece = false;
		repaint();
	}

	public final void showThinking()
	{
		thinking = true;
		yourTurn = false;
		remis = false;
		repetitionDraw = false;
		fiftyMoveDraw = false;
		choosePiece = false;
		repaint();
	}

	public final void showYourTurn()
	{
		thinking = false;
		yourTurn = true;
		remis = false;
		repetitionDraw = false;
		fiftyMoveDraw = false;
		choosePiece = false;
		repaint();
	}

	public final void showRemis()
	{
		thinking = false;
		yourTurn = false;
		remis = true;
		repetitionDraw = false;
		fiftyMoveDraw = false;
		choosePiece = false;
		repaint();
	}

	public final void showRepetitionDraw()
	{
		thinking = false;
		yourTurn = false;
		remis = false;
		repetitionDraw = true;
		fiftyMoveDraw = false;
		choosePiece = false;
		repaint();
	}

	public final void showFiftyMoveDraw()
	{
		thinking = false;
		yourTurn = false;
		remis = false;
		repetitionDraw = false;
		fiftyMoveDraw = true;
		choosePiece = false;
		repaint();
	}

	public final void showChoosePiece()
	{
		thinking = false;
		yourTurn = false;
		remis = false;
		repetitionDraw = false;
		fiftyMoveDraw = false;
		choosePiece = true;
		repaint();
	}


	/**
	 * Overrides paint itself and calls paintComponent only to fill the background, so JComponent's
	 * border and child painting are skipped. If package code set several flags at once, the first
	 * true flag in this order would win.
	 */
	public final void paint( Graphics graphics )
	{

		super.paintComponent(graphics);

		// Derives a bold variant of the current font on each paint and applies it to this Graphics
		// only.
		graphics.setFont( graphics.getFont().deriveFont( Font.BOLD ) );
		if ( thinking ){
			graphics.drawString( LanguageStrings.thinkingText, 5, 25 );
			return;
		}
		if ( yourTurn ){
			graphics.drawString(  LanguageStrings.yourTurnText, 5, 25 );
			return;
		}
		if ( remis ){
			graphics.drawString(  LanguageStrings.remisText, 5, 25 );
			return;
		}
		if ( repetitionDraw ){
			graphics.drawString(  LanguageStrings.drawByRepetition, 5, 25 );
			return;
		}
		if ( fiftyMoveDraw ){
			graphics.drawString(  LanguageStrings.draw50Moves, 5, 25 );
			return;
		}
		if ( choosePiece ){
			graphics.drawString(  LanguageStrings.choosePieceText, 5, 25 );
			return;
		}
		graphics.drawString(  "", 5, 25 );
	}
}
