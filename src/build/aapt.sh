#!/usr/bin/env bash
# Unzips the AARs' classes into target/classes and builds R and target/app.ap_ with aapt 1 (fixes for its quirks).
set -euo pipefail
T=target; rm -rf $T/aars; mkdir -p $T/aars $T/classes $T/generated-sources/r
res=(); pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aars/$(basename "$aar" .aar); mkdir -p "$d"
  unzip -q -o "$aar" classes.jar 'libs/*.jar' 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  [ -d "$d/res" ] && [ -s "$d/R.txt" ] || continue
  # aapt 1 fixes: <id name=x/>, android: attrs with a format in styleables, ids used before they are declared
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  grep -hoE 'type="id" name="[^"]*"|name="[^"]*" type="id"' "$d"/res/values*/*.xml 2>/dev/null | sed -E 's/.*name="([^"]*)".*/\1/' | sort -u > "$d/ids" || true
  mkdir -p "$d/res/values"
  awk '$2=="id"{print $3}' "$d/R.txt" | sort -u | comm -23 - "$d/ids" \
    | awk 'BEGIN{print "<resources>"} {print "<item type=\"id\" name=\"" $1 "\"/>"} END{print "</resources>"}' > "$d/res/values/aapt1_ids.xml"
  res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/app.ap_
find $T/generated-sources/r -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s#\n[ \t]*\n#\n#g' {} +
