/**
 * Stores one search result: a score, a search depth, an exact flag, the move's from, to and remove
 * values and the hash key, each narrowed by cast.
 */
public class CacheEntry {
	public short score;
	public byte depth;
	public boolean exact;
	public byte from;
	public byte to;
	public byte remove;
	public int hashKey;

	public CacheEntry(int score, int depth, boolean exact, int from, int to, int remove, int hashKey) {
		this.score = (short) score;
		this.depth = (byte) depth;
		this.exact = exact;
		this.from = (byte) from;
		this.to = (byte) to;
		this.remove = (byte) remove;
		this.hashKey = hashKey;
	}
}
