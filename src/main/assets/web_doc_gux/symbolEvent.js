// The code editor's symbol bar handler, run in the tools page. FH is the symbol, MS is 0 for a
// tap and 1 for a long press; webs is the editor's bridge.
(function (symbol, press) {
  var moves = { "↑": "moveUp", "↓": "moveDown", "←": "moveLeft", "→": "moveRight" };
  var pairs = { "(": ")", "[": "]", "{": "}", "<": ">", "\"": "\"", "'": "'", "`": "`" };
  if (moves[symbol]) {
    webs[moves[symbol]]();
  } else if (symbol === "Tab" || symbol === "⇥") {
    webs.indent();
  } else if (press === 1 && pairs[symbol]) {
    // a long press inserts the pair and leaves the cursor between its halves
    webs.insertSymbol(symbol + pairs[symbol], symbol.length);
  } else {
    webs.insertSymbol(symbol, symbol.length);
  }
})(FH, MS);
