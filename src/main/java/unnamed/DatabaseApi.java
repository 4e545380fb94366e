package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Raw-SQL access to one database. Rows come back as column-name maps.
 */
public interface DatabaseApi {
	List<Map<String, Object>> queryList(String sql);

	Map<String, Object> queryMap(String sql, String... args);

	Object queryValue(String sql);

	void execute(String sql);

	int insertAndGetId(String sql);

	int executeStatement(String sql);

	int update(String sql);

	void executeBatch(List<String> commands);
}
