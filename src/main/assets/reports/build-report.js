// Stand-in for the app's report builder script, which the source lacks: it copies the report input
// and the settings into the report data, and builds no layout of its own.
// Builds the data of a report from the report input the app writes (type, asset, inspector,
// inspections, photo times, config) and the settings of the chosen preset. The result is what the
// app stores as the report's data and what mobile.html shows.
function buildReport(report, settings) {
  var result = {};
  for (var key in report) {
    result[key] = report[key];
  }
  result.settings = settings || {};
  return result;
}
